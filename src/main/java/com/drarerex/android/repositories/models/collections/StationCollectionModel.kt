package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.StationCollectionModelV2
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.StationModel

/**
 * Stations of a section; every property defaults from the fragment. Null stations are skipped.
 */
@Keep
data class StationCollectionModel(
    val fragment: StationCollectionModelV2,
    override val title: String? = fragment.title,
    override val slug: String? = fragment.slug,
    override val type: CollectionType? = collectionTypeOf(fragment.type),
    override val items: List<GenericModel> = fragment.getStations?.stations
        ?.mapNotNull { it?.stationModelV2?.let { station -> StationModel(station) } } ?: emptyList(),
    val options: List<String> = fragment.options?.filterNotNull() ?: emptyList()
) : CollectionModel {
    // Live updates are subscribed only when the options hold "liveUpdate".
    val isLiveUpdateEnabled: Boolean
        get() = options.contains("liveUpdate")
}
