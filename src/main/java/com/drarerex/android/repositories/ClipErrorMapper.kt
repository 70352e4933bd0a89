/*
 * Replaces any upstream error with a Single that fails with an AppXError coded
 * CLIP_REPOSITORY_FAILED, keeping only the original's localized message.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal object ClipErrorMapper : Function<Any, Single<Nothing>> {
    override fun apply(e: Any): Single<Nothing> {
        // A non-Throwable argument throws ClassCastException here instead of producing the error
        // Single.
        e as Throwable
        return Single.error(
            AppXError(
                code = AppXErrorCode.CLIP_REPOSITORY_FAILED,
                message = e.localizedMessage
            )
        )
    }
}
