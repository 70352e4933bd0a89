/*
 * Turns one player connection state into the play-button state for a single podcast, as the
 * flatMap function of PodcastPlayButtonUseCase. It reads the player through that use case and
 * ignores the pair's second element. It emits one PodcastPlayButtonStateReceived or nothing.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class PlayButtonStateMapper(
        private val stateSource: PodcastPlayButtonUseCase,
        private val slug: String
        ): Function<Pair<AppXConnectPlayState, *>, Observable<*>> {

    override fun apply(connectionStateResponse: Pair<AppXConnectPlayState, *>): Observable<*> {
        val manager = stateSource.jukePlayerManager
        val collection = manager.collection

        // A null collection or another podcast's slug gives Observable.never, so this podcast's
        // button keeps its last state.
        if (collection?.slug != slug) {
            return Observable.never<Any>()
        }

        // This is -1 when no item is loaded. toInt truncates, so a progress of 0.6 becomes 0 and
        // counts as not started.
        val currentProgress = manager.currentItem?.currentProgress()?.toInt() ?: -1

        return when (connectionStateResponse.first) {
                AppXConnectPlayState.PLAYING -> {
                        Observable.just(PodcastState.PodcastPlayButtonStateReceived(PodcastPlayButtonState.PAUSE))
                }
                AppXConnectPlayState.STOPPED, AppXConnectPlayState.PAUSED -> {
                        // Example: paused at progress 42 gives CONTINUE_LISTENING, while paused at
                        // 0 or with no current item gives PLAY.
                        if (currentProgress > 0) {
                        Observable.just(PodcastState.PodcastPlayButtonStateReceived(PodcastPlayButtonState.CONTINUE_LISTENING))
                        } else {
                        Observable.just(PodcastState.PodcastPlayButtonStateReceived(PodcastPlayButtonState.PLAY))
                        }
                }
                // A finished episode shows PLAY whatever its progress. States not listed emit
                // nothing.
                AppXConnectPlayState.COMPLETED -> {
                        Observable.just(PodcastState.PodcastPlayButtonStateReceived(PodcastPlayButtonState.PLAY))
                }
                else -> Observable.never<Any>()
        }
    }
}
