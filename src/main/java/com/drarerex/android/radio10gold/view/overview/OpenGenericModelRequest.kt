/*
 * Carries what opening a collection needs: section title, clicked position, and autoplay, which
 * defaults to true.
 */
package com.drarerex.android.radio10gold.view.overview

import com.drarerex.android.repositories.models.collections.CollectionModel

data class OpenGenericModelRequest(
    val collection: CollectionModel,
    val sectionTitle: String?,
    val clickedItemPosition: Int,
    var lastPlayedOverviewName: String? = null,
    val autoPlay: Boolean = true,
)
