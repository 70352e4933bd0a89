package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.ShowCollectionModelV2
import com.drarerex.android.repositories.models.collection_items.ShowModel

/**
 * Shows of a section (a station's schedule); items is mutable so finished shows can be dropped.
 */
@Keep
data class ShowCollectionModel(
    val fragment: ShowCollectionModelV2,
    override val title: String? = fragment.title,
    override val slug: String? = fragment.slug,
    override val type: CollectionType? = collectionTypeOf(fragment.type),
    override val items: MutableList<ShowModel> = fragment.getShows?.shows
        ?.mapNotNull { it?.showModelV2?.let(::ShowModel) }?.toMutableList() ?: mutableListOf(),
    val showParent: ShowParent? = ShowParent(fragment.showParent?.onStation),
    val options: List<String> = fragment.options?.filterNotNull() ?: emptyList()
) : CollectionModel {
    // Live updates are subscribed only when the options hold "liveUpdate".
    val isLiveUpdateEnabled: Boolean
        get() = options.contains("liveUpdate")

    /**
     * The station the shows belong to; null when the parent is no station.
     */
    data class ShowParent(val station: ShowCollectionModelV2.OnStation?)
}
