/*
 * Replaces any upstream error with a Single failing with an AppXError coded
 * PODCAST_REPOSITORY_FAILED; in fetchPodcast this also rewraps the HAS_ERRORS and NO_DATA errors
 * that PodcastMapper throws.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal object PodcastErrorMapper : Function<Any, Single<Nothing>> {
    override fun apply(e: Any): Single<Nothing> {
        e as Throwable
        return Single.error(
            AppXError(
                code = AppXErrorCode.PODCAST_REPOSITORY_FAILED,
                message = e.localizedMessage
            )
        )
    }
}
