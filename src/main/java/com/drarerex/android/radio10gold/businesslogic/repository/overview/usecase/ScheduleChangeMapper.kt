/*
 * Runs as the map step of ScheduleSubscriptionUseCase. It logs each schedule update and wraps it
 * with the station parameters into a LiveContent that holds a schedule and no playout.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.model.LiveContent
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.repositories.models.properties.PropertyModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a schedule update into a [OverviewState.ScheduleModelReceived] for the subscribed station.
 */
class ScheduleChangeMapper(
    val subscriptionUseCase: ScheduleSubscriptionUseCase,
    val params: List<String>
) : Function<Any, OverviewState> {

    /**
     * The argument must be a ScheduleModel, despite its name. The cast runs after the log line is
     * written and throws ClassCastException for any other type.
     */
    override fun apply(newPlayout: Any): OverviewState {
        subscriptionUseCase.log(
            "subscribeToScheduleChanges() OverviewScheduleSubscriptionUseCase | New schedule received for: ${params[0]}"
        )
        return OverviewState.ScheduleModelReceived(
            LiveContent(
                params[0],
                params[1],
                null,
                newPlayout as ScheduleModel
            )
        )
    }

}
