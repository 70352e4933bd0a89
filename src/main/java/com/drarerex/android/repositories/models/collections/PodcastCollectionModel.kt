/*
 * Maps a podcast collection fragment onto the shared collection shape. It copies the title, slug
 * and description, and resolves the type through collectionTypeOf. Podcasts are converted through
 * podcastsOf.
 */
package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.PodcastCollectionModelV2
import com.drarerex.android.repositories.models.collection_items.PodcastModel

@Keep
data class PodcastCollectionModel (
    override val title: String?,
    override val slug: String?,
    override val type: CollectionType?,
    override var items: List<PodcastModel>,
    val description: String?
): CollectionModel {

    /**
     * A missing podcast container or list leaves items empty.
     */
    constructor(fragment: PodcastCollectionModelV2): this(
        title = fragment.title,
        slug = fragment.slug,
        type = collectionTypeOf(fragment.type),
        items = fragment.getPodcasts?.podcasts?.podcastsOf() ?: mutableListOf(),
        description = fragment.description
    )
}

/**
 * Null entries and entries without an overview model are dropped. For example, [p, null] gives
 * [PodcastModel(p)].
 */
private fun List<PodcastCollectionModelV2.Podcast?>?.podcastsOf() : MutableList<PodcastModel> {
    return this?.mapNotNull { it?.podcastModelOverviewV2?.let { model -> PodcastModel(model) } }
        ?.toMutableList() ?: mutableListOf()
}
