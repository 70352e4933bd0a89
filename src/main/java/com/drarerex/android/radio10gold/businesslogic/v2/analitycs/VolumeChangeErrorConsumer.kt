/*
 * Error consumer for volume-change streams that logs a fixed message through the owner's d method.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import io.reactivex.rxjava3.functions.Consumer

class VolumeChangeErrorConsumer<T>(private val owner: PlayerAnalyticsManager) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        owner.d("setupVolumeChange() | There was an error: ")
    }
}
