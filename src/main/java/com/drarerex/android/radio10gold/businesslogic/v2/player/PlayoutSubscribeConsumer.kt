/*
 * Subscribe callback for the playout fetch that logs that the subscription began and ignores its
 * argument.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.player

import io.reactivex.rxjava3.functions.Consumer

class PlayoutSubscribeConsumer<T : Any>(val player: AppXPlayerManager): Consumer<T> {
    override fun accept(t: T) {
        player.log("fetchPlayout() | Subscribed the playout fetch observable.")
    }
}
