package com.drarerex.android.repositories.models.collections

import com.drarerex.android.repositories.models.collection_items.GenericModel

/**
 * What every collection of a section or a playout shares: its title, slug, type and items.
 */
interface CollectionModel {
    /**
     * title, slug and type may be null; items is never null, only empty.
     */
    val title: String?
    val slug: String?
    val type: CollectionType?
    val items: List<GenericModel>
}
