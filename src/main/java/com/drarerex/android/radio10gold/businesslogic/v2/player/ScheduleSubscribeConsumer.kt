/*
 * Subscribe callback for schedule updates that logs success for the slug and ignores the
 * subscription argument.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import io.reactivex.rxjava3.functions.Consumer

class ScheduleSubscribeConsumer<T : Any>(val player: AppXPlayerManager, val slug: String): Consumer<T> {
    override fun accept(t: T) {
        player.log("subscribeToScheduleChanges() | Successfully subscribed to: $slug")
    }
}
