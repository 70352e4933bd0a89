/*
 * Error path for station deeplinks that logs the message at error level. Depending on
 * openStationOnError, it then either dispatches an error toast through UiDispatcher and emits a
 * back click, or just hides the view.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import _COROUTINE.UiDispatcher
import android.util.Log
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.FlowPreview

@FlowPreview
class StationDeeplinkErrorConsumer(
    private val host: DeeplinkManager,
    private val openStationOnError: Boolean
): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        host.log("Error occurred when fetching station for deeplink: ${error.message}, openStationOnError = $openStationOnError", Log.ERROR)

        val view = host.mainViewModel
        if ( openStationOnError ) {
            UiDispatcher.dispatch(
                ShowSomethingWentWrongAction(view, host)
            )
            view.backClicks.onNext(Unit)
        } else {
            view.visibilityChanges.onNext(false)
        }
    }
}
