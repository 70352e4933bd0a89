/*
 * Wraps a playout collection fragment, and every field defaults from that fragment. Playouts
 * missing an entry or a playout model are skipped, and a null list becomes empty. The option check
 * depends on the null-filtered options list.
 */
package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2
import com.drarerex.android.repositories.models.collection_items.PlayoutModel

@Keep
data class PlayoutCollectionModel(
    private val fragment: PlayoutCollectionModelV2,
    override val title: String? = fragment.title,
    override val slug: String? = fragment.slug,
    override val type: CollectionType? = collectionTypeOf(fragment.type),
    override val items: List<PlayoutModel> = fragment.getPlayouts.playouts?.mapNotNull { playout -> playout?.playoutModelV2?.let { PlayoutModel(it) } }?.toMutableList() ?: arrayListOf(),
    val playoutParent: PlayoutCollectionModelV2.PlayoutParent = fragment.playoutParent,
    val options: List<String> = fragment.options?.filterNotNull() ?: emptyList()

): CollectionModel {
    // True only for the exact, case-sensitive string "liveUpdate".
    fun isLiveUpdateEnabled(): Boolean {
        return options.contains("liveUpdate")
    }
}
