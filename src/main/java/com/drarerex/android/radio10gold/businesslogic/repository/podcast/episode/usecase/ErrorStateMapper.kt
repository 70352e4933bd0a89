/*
 * Turns any stream error into EpisodeState.ErrorState. An AppXError is kept as it is, and any
 * other Throwable becomes a GENERAL_ERROR AppXError with a null second argument, so the original
 * throwable is dropped.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode

import io.reactivex.rxjava3.functions.Function

object ErrorStateMapper: Function<Throwable, EpisodeState> {
    override fun apply(e: Throwable): EpisodeState {
        val _result = if(e is AppXError) EpisodeState.ErrorState(e)
        else EpisodeState.ErrorState(AppXError(AppXErrorCode.GENERAL_ERROR, null))
        return _result
    }
}
