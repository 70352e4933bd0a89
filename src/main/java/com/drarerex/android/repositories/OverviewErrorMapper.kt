/*
 * Turns any upstream failure into a Single error carrying an AppXError with code
 * ROOT_SCREEN_REPOSITORY_FAILED and the original's localizedMessage, which may be null, so the
 * stream still ends in error.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal object OverviewErrorMapper : Function<Throwable, Single<OverviewCollectionModel>> {

    override fun apply(e: Throwable): Single<OverviewCollectionModel> =
        Single.error(AppXError(AppXErrorCode.ROOT_SCREEN_REPOSITORY_FAILED, e.localizedMessage))
}
