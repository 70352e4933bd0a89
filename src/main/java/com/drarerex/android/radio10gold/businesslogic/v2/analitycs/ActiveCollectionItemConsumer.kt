/*
 * Handles each active-collection emission for PlayerAnalyticsManager: it casts the value to
 * AppXActiveCollection, logs the collection slug, and stores that slug as the COLLECTION_ID state
 * on the owner's playerAnalytics.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.tracking.DataStateKey
import io.reactivex.rxjava3.functions.Consumer

/**
     * Tracks the slug of the newly active collection.
     */
internal class ActiveCollectionItemConsumer<T : Any>(
    private val owner: PlayerAnalyticsManager
) : Consumer<T> {

    override fun accept(t: T) {
        // A value of any other type throws ClassCastException here.
        val activeCollection = t as AppXActiveCollection
        owner.logMessage(message = "setupActiveCollectionChanged() | New item received. Slug: ${activeCollection.collection.slug}")
        owner.playerAnalytics.setState(DataStateKey.COLLECTION_ID, activeCollection.collection.slug)
    }
}
