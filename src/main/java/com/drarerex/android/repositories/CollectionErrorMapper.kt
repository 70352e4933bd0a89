/*
 * Replaces any upstream error with a Single failing with an AppXError coded
 * COLLECTION_REPOSITORY_FAILED; in getPlayout this also rewraps the AppXErrors that
 * CollectionMapper throws.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal object CollectionErrorMapper : Function<Any, Single<Nothing>> {
    override fun apply(e: Any): Single<Nothing> {
        // A non-Throwable argument throws ClassCastException here.
        e as Throwable
        return Single.error(
            AppXError(
                code = AppXErrorCode.COLLECTION_REPOSITORY_FAILED,
                message = e.localizedMessage
            )
        )
    }
}
