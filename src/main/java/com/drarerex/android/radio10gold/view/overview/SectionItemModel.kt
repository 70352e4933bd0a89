/*
 * Pairs an optional generic item and favorite type with a mutable action-sheet flag; every field
 * defaults to null or false.
 */
package com.drarerex.android.radio10gold.view.overview

import com.drarerex.android.repositories.models.collection_items.GenericModel

data class SectionItemModel(
        val genericItem: GenericModel? = null,
        val favoriteType: FavoriteType? = null,
        var hasActionSheet: Boolean = false
)
