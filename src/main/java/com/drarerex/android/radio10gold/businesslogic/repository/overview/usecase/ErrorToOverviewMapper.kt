/*
 * Turns any error that reaches an overview stream into an OverviewState.ErrorState, so the stream
 * ends on a state rather than an error; OverviewCollectionUseCase uses the shared instance in
 * onErrorReturn.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import io.reactivex.rxjava3.functions.Function

class ErrorToOverviewMapper : Function<Throwable, OverviewState> {

    companion object {
        val instance = ErrorToOverviewMapper()
    }

    override fun apply(e: Throwable): OverviewState {
        return if(e is AppXError){
            OverviewState.ErrorState(e)
        }else{
            // Other throwables become a new GENERAL_ERROR, and the original throwable is not
            // passed on.
            OverviewState.ErrorState(AppXError(AppXErrorCode.GENERAL_ERROR, null))
        }
    }

}
