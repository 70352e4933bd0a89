/*
 * Maps any Number to Int via Long, keeping only the low 32 bits.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import io.reactivex.rxjava3.functions.Function

internal object LongToIntMapper : Function<Number, Int> {

    override fun apply(t: Number): Int {
        return t.toLong().toInt()
    }
}
