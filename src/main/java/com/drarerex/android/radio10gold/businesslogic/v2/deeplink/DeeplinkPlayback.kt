package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collections.CollectionModel

/**
 * Makes [collection] the playout and plays its [item] (DeeplinkManager.playStationDeeplink2);
 * isByUser goes to skipTo, false for a position set from a link.
 */
fun PlayerControls.play(collection: CollectionModel, item: GenericModel, isByUser: Boolean) {
    // The playout is set first, so skipTo's index refers to this collection.
    setPlayout(AppXActiveCollection(collection, collection.title))
    // indexOf gives -1 when the item is not in collection.items, and skipTo then receives -1.
    skipTo(collection.items.indexOf(item), isByUser)
    play()
}
