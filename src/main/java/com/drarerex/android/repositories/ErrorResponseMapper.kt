/*
 * Turns any upstream failure into an error Single carrying an AppXError with code
 * ROOT_SCREEN_REPOSITORY_FAILED and the throwable's localized message, so subscribers of the
 * overview stream see one error type.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

object ErrorResponseMapper : Function<Throwable, Single<OverviewCollectionModel>> {

    override fun apply(throwable: Throwable): Single<OverviewCollectionModel> =
        Single.error(AppXError(AppXErrorCode.ROOT_SCREEN_REPOSITORY_FAILED, throwable.localizedMessage))
}
