/*
 * Maps any error in OverviewCollectionSecondaryUseCase into an OverviewState.ErrorState, which
 * ends the stream as a state, using the same rules as ErrorToOverviewMapper.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import io.reactivex.rxjava3.functions.Function

class SecondaryErrorToOverviewMapper : Function<Throwable, OverviewState> {

    companion object {
        /**
         * The mapper keeps no state, so one shared instance serves every stream.
         */
        val instance = SecondaryErrorToOverviewMapper()
    }

    override fun apply(e: Throwable): OverviewState {
        return if(e is AppXError){
            OverviewState.ErrorState(e)
        }else{
            // Any throwable that is not an AppXError becomes a new GENERAL_ERROR, and its cause is
            // dropped.
            OverviewState.ErrorState(AppXError(AppXErrorCode.GENERAL_ERROR, null))
        }
    }

}
