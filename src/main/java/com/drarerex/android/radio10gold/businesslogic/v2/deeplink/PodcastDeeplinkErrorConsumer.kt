/*
 * Error path for podcast deeplinks: logs the failure, sets visibility to expandPlayer, triggers a
 * refresh and disposes the deeplink subscription when one is held.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.FlowPreview

@FlowPreview
class PodcastDeeplinkErrorConsumer(
    private val host: DeeplinkManager,
    private val expandPlayer: Boolean,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        host.log(
            "playPodcastEpisodeDeeplink() Error occurred when fetching podcast for deeplink: $error"
        )

        host.mainViewModel.visibilityChanges.onNext(expandPlayer)
        host.mainViewModel.refreshClicks.onNext(Unit)
        host.deeplinkDisposable?.dispose()
    }
}
