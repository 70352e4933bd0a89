/*
 * Declares the callbacks that collection and section views use to report clicks and section
 * actions. Parameter order differs between methods: position comes last in the clip and
 * collection-item callbacks and first in the others. OverviewFragment implements this interface,
 * and its clip, generic-item and section-action handlers do nothing.
 */
package com.drarerex.android.radio10gold.view.adapters.viewlisteners

import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import com.drarerex.android.repositories.models.collections.CollectionModel

interface CollectionItemListener {
    fun onClipClicked(clip: ClipModel, position: Int)
    fun onPromotionClicked(position: Int, promotion: PromotionModel, buttonName: String)
    /**
     * OverviewFragment passes trackAnalytics on as the autoPlay flag of the request it opens.
     */
    fun onCollectionItemClicked(collection: CollectionModel, section: String, position: Int, item: GenericModel, trackAnalytics: Boolean)
    fun onSectionAction(sectionSlug: String, start: Boolean, actionCode: Int?)
    fun onPodcastClicked(position: Int, genericItem: GenericModel, slug: String, sectionTitle: String)
    fun onGenericItemClicked(position: Int, genericModel: GenericModel, slug: String, sectionTitle: String)
}
