package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.models.collection_items.GenericModel

/**
 * Clips (episodes) of a section or a podcast; reversed tells that the clips are in reversed order.
 */
@Keep
data class ClipCollectionModel(
    override val title: String?,
    override val slug: String?,
    override val type: CollectionType?,
    val clips: List<GenericModel>,
    val reversed: Boolean = false
) : CollectionModel {
    /**
     * Exposes clips as they are; reversed is not applied here.
     */
    override val items: List<GenericModel>
        get() = clips
}
