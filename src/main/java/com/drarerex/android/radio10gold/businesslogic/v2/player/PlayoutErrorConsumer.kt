/*
 * Error callback for the playout fetch that logs a fixed failure message at priority 6 and drops
 * the error value.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import io.reactivex.rxjava3.functions.Consumer

class PlayoutErrorConsumer<T : Any>(val player: AppXPlayerManager): Consumer<T> {
    override fun accept(t: T) {
        player.log("fetchPlayout() | Something went wrong with fetching the playout and schedule.", 6)
    }
}
