/*
 * Maps each Unit signal to the player's current item, wrapped in Optional since RxJava streams
 * cannot emit null.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.businesslogic.model.Optional
import io.reactivex.rxjava3.functions.Function

class ActiveItemMapper(
    val session: PlayerAnalyticsManager,
) : Function<Unit, Optional<Any>> {

    @Throws(Throwable::class)
    override fun apply(t: Unit): Optional<Any> = Optional(session.player.currentItem())
}
