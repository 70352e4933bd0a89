/*
 * Casts each item back to PlayButtonStateReceived to type the stream; any other item throws
 * ClassCastException, which ends the stream with an error.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState

import io.reactivex.rxjava3.functions.Function

object PlayButtonIdentity: Function<Any, EpisodeState.PlayButtonStateReceived> {
    override fun apply(it: Any): EpisodeState.PlayButtonStateReceived {
        return it as EpisodeState.PlayButtonStateReceived
    }
}
