package com.drarerex.android.radio10gold.businesslogic.v2.player

import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Success handler for the playout fetch; the value is expected to be a Pair of schedule and
 * playout.
 */
class PlayoutFetchConsumer<T : Any>(val player: AppXPlayerManager): Consumer<T> {
    override fun accept(t: T) {
        // Unchecked cast: any other type throws ClassCastException, and the schedule may be null.
        val (schedule, playout) = t as Pair<ScheduleModel?, List<PlayoutModel>>
        player.log("fetchPlayout() | Data received.")
        // The schedule is applied before the playout, so playout handling sees the new schedule.
        player.changeSchedule(schedule)
        player.changePlayout(playout)
    }
}
