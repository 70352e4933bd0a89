/*
 * Turns a stream error into an ErrorState. An AppXError is passed through as it is. Any other
 * Throwable becomes a GENERAL_ERROR AppXError with null as its second argument, so its type and
 * message are lost.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode

import io.reactivex.rxjava3.functions.Function

internal object ErrorToStateMapper : Function<Throwable, PodcastState> {
    override fun apply(e: Throwable): PodcastState {
        return if (e is AppXError) {
            PodcastState.ErrorState(e)
        } else {
            PodcastState.ErrorState(AppXError(AppXErrorCode.GENERAL_ERROR, null))
        }
    }
}
