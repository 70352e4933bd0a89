/*
 * Error callback for the schedule subscription that logs a failure for the slug at priority 6 and
 * drops the error value.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import io.reactivex.rxjava3.functions.Consumer

class ScheduleErrorConsumer<T : Any>(val player: AppXPlayerManager, val slug: String): Consumer<T> {
    override fun accept(t: T) {
        player.log("subscribeToScheduleChanges() | There was an error subscribing to: $slug", 6)
    }
}
