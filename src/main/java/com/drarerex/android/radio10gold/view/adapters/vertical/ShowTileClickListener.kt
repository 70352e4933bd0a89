package com.drarerex.android.radio10gold.view.adapters.vertical

import android.view.View

import com.drarerex.android.radio10gold.view.adapters.ViewHolderParams
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collections.CollectionModel

/**
 * Opens a show from a vertical tile. The item index is always reported as 0.
 */
internal class ShowTileClickListener(
    private val adapter: ViewHolderParams,
    private val collection: CollectionModel,
    private val show: ShowModel
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Nothing happens when the params carry no click listener.
        adapter.clickListener?.run {
            onCollectionItemClicked(
                collection = collection, collectionTitle = adapter.sectionTitle, itemIndex = 0,
                item = show, true
            )
        }
    }
}
