/*
 * Click handler for an on-air show tile that reports the show to the section's tile listener, if
 * one is set.
 */
package com.drarerex.android.radio10gold.view.adapters.vertical

import android.view.View

import com.drarerex.android.radio10gold.view.adapters.BaseViewHolderParams
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.drarerex.android.repositories.models.collections.CollectionModel

internal class ShowTileClickListener(
    private val adapter: BaseViewHolderParams,
    private val collection: CollectionModel,
    private val show: ShowModel
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onSectionTileClickListener?.run {
            // The position sent is always 0, and a missing section title is sent as an empty
            // string.
            onCollectionItemClicked(
                collection = collection, section = adapter.sectionTitle ?: "", position = 0,
                item = show, true
            )
        }
    }
}
