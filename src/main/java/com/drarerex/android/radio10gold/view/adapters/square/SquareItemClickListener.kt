/*
 * Handles a tap on a square tile and reports it to the adapter's listener. Podcasts open their
 * detail through onPodcastClicked. Any other type reports onCollectionItemClicked, but only when
 * the adapter's collection holds an item at this position.
 */
package com.drarerex.android.radio10gold.view.adapters.square

import android.view.View
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType

internal class SquareItemClickListener(private val item: SectionItemModel, private val adapter: SquareTileAdapter, private val position: Int, private val section: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        val type = item.genericItem?.type

        var collectionItemListener = adapter.listener

        when(type) {
            GraphModelType.PODCAST -> {
                item.genericItem?.slug?.let { slug ->
                    item.genericItem?.let {
                        // open podcast detail
                        collectionItemListener?.onPodcastClicked(section, it, slug, adapter.title ?: "")
                    }
                }
                // Podcasts stop here even when they have no slug, and then nothing is reported.
                return
            }
            else -> {}
        }

        // if there is a collection item on the position
        val hasItemOnPosition = adapter.collection?.items?.getOrNull(position) != null
        if (hasItemOnPosition) {
            // The !! on the collection cannot fail here, because hasItemOnPosition is only true
            // when the collection is non-null.
            collectionItemListener?.onCollectionItemClicked(adapter.collection!!, adapter.title ?: "", position, adapter.items[section].genericItem!!, true)
        }

    }
}
