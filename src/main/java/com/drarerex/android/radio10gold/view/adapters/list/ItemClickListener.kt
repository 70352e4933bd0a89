/*
 * Routes a tap on one tile to the adapter's CollectionItemListener. Podcast items go to
 * onPodcastClicked with their slug. Every other item goes to onCollectionItemClicked with the
 * adapter's collection and title. The item and position are captured when the tile is bound.
 */
package com.drarerex.android.radio10gold.view.adapters.list

import android.view.View
import com.drarerex.android.radio10gold.view.overview.SectionItemModel
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType

class ItemClickListener(
    val item: SectionItemModel,
    val adapter: TileAdapter,
    val position: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val itemType = item.genericItem?.type
        val listener = adapter.listener
        // A podcast tap needs both a non-null slug and a listener, otherwise it does nothing; a
        // null adapter title is sent as an empty string.
        if (item.genericItem != null && itemType == GraphModelType.PODCAST) {
            val itemSlug = item.genericItem?.slug
            if (itemSlug != null && listener != null) {
                listener.onPodcastClicked(position, item.genericItem, itemSlug, adapter.title ?: "")
            }
        } else {
            // This branch reads adapter.items by position rather than the captured item, so the
            // position must still index the list.
            if (adapter.items[position].genericItem is ClipModel) {
                val clip = adapter.items[position].genericItem as ClipModel
                val parentSlug = clip.parentSlug
                if (parentSlug != null) {
                    // Clips are reported the same way whether or not parentSlug is set; a null
                    // parentSlug only adds the warning log below.
                    listener?.onCollectionItemClicked(
                        adapter.collection,
                        adapter.title ?: "",
                        position,
                        clip,
                        true
                    )
                } else {
                    listener?.onCollectionItemClicked(
                        adapter.collection,
                        adapter.title ?: "",
                        position,
                        clip,
                        true
                    )
                    timber.log.Timber.w("Could not load belonging podcast from clip in this clip collection because clip parent slug is null. Loading clip collection instead")
                }
            } else {
                // genericItem!! throws if the item at this position has no generic item.
                listener?.onCollectionItemClicked(
                    adapter.collection,
                    adapter.title ?: "",
                    position,
                    adapter.items[position].genericItem!!,
                    true
                )
            }
        }
    }
}
