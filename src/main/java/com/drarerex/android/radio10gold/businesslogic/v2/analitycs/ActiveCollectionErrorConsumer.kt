/*
 * Logs each error from the active-collection stream through the owning PlayerAnalyticsManager,
 * first casting the received value to Throwable.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import io.reactivex.rxjava3.functions.Consumer

internal class ActiveCollectionErrorConsumer<T : Any>(
    private val owner: PlayerAnalyticsManager
) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        owner.logMessage(message = "setupActiveCollectionChanged() | There was an error: $throwable")
    }
}
