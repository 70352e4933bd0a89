/*
 * Runs as the map step of PlayoutSubscriptionUseCase. It logs each update through that use case
 * and packs the update, with the station parameters, into a LiveContent that carries a playout and
 * no schedule.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.model.LiveContent
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.PropertyModel
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a playout update into a [OverviewState.PlayoutModelReceived] for the subscribed station.
 */
class PlayoutChangeMapper(
    val subscriptionUseCase: PlayoutSubscriptionUseCase,
    val params: List<String>
) : Function<Any, OverviewState> {

    /**
     * params needs at least two items. Index 0 goes into the log and the first LiveContent value,
     * and index 1 into the second.
     */
    override fun apply(newPlayout: Any): OverviewState {
        // The cast throws ClassCastException if the subscription emits anything else.
        val playout = (newPlayout as PlayoutModel)
        // A playout without a track prints null as the title.
        subscriptionUseCase.log(
            "subscribeToPlayoutChanges() OverviewPlayoutSubscriptionUseCase | New playout received for: ${params[0]}: ${playout.track?.title}"
        )
        return OverviewState.PlayoutModelReceived(
            LiveContent(
                params[0],
                params[1],
                playout,
                null
            )
        )
    }
}
