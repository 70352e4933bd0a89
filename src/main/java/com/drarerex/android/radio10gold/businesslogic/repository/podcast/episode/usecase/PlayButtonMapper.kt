/*
 * Derives the episode's play button from one player connection-state event. It emits nothing when
 * the player's current item is a different clip.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PlayButtonState
import com.drarerex.android.repositories.models.collection_items.ClipModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class PlayButtonMapper(val useCase: PlayButtonStateUseCase,
                       val model: ClipModel?): Function<Any, Observable<EpisodeState>> {
    override fun apply(result: Any): Observable<EpisodeState> {
        // The event must be a Pair whose first element is an AppXConnectPlayState; any other value
        // throws inside flatMap and errors the stream.
        result as Pair<*, *>
        val currentlyPlaying = useCase.appXPlayerManager.currentItem?.slug
        val thisClip = model?.slug

        // Two null slugs count as equal, so with no model and no current item the state is still
        // mapped.
        return if(currentlyPlaying != thisClip)
            Observable.empty()
        else {
            // Progress counts only when its toInt() value is above zero; a null model or a null
            // progress gives false, so a paused or stopped episode shows PLAY.
            val hasProgress = model?.currentProgress()?.toInt()?.let { it > 0 } ?: false
            when(result.first as AppXConnectPlayState) {
                AppXConnectPlayState.PLAYING -> Observable.just(EpisodeState.PlayButtonStateReceived(PlayButtonState.PAUSE))
                AppXConnectPlayState.PAUSED, AppXConnectPlayState.STOPPED -> {
                    if(hasProgress) {
                        Observable.just(EpisodeState.PlayButtonStateReceived(PlayButtonState.CONTINUE_LISTENING))
                    } else {
                        Observable.just(EpisodeState.PlayButtonStateReceived(PlayButtonState.PLAY))
                    }
                }
                // COMPLETED always shows PLAY, whatever the progress is; play states not listed
                // here emit nothing.
                AppXConnectPlayState.COMPLETED -> Observable.just(EpisodeState.PlayButtonStateReceived(PlayButtonState.PLAY))
                else -> Observable.empty()
            }
        }
    }
}
