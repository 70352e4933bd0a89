package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import io.reactivex.rxjava3.functions.Consumer

/**
     * Logs the subscription to the active collection changes.
     */
internal class ActiveCollectionSubscriber<T : Any>(
    private val owner: PlayerAnalyticsManager
) : Consumer<T> {

    /**
     * Runs as the doOnSubscribe callback, so it logs once for each subscription.
     */
    override fun accept(t: T) {
        this.owner.logMessage(message = "setupActiveCollectionChanged() | Subscribed")
    }
}
