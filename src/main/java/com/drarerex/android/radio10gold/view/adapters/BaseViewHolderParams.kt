/*
 * Bundles everything a section view holder needs in order to bind: the section item, its
 * collection, an optional title, an optional tile click listener and a position.
 */
package com.drarerex.android.radio10gold.view.adapters

import com.drarerex.android.radio10gold.view.adapters.viewlisteners.CollectionItemListener
import com.drarerex.android.repositories.models.collections.CollectionModel

data class BaseViewHolderParams(
    val sectionItemModel: com.drarerex.android.radio10gold.view.overview.SectionItemModel,
    val onSectionTileClickListener: CollectionItemListener?,
    val collection: CollectionModel,
    val sectionTitle: String?,
    val position: Int
)
