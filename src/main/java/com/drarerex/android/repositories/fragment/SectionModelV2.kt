/*
 * Models a section: id, title, an optional description, and three nullable lists whose items may
 * themselves be null. Each nested class pairs the GraphQL __typename with a fragment model.
 * Reference has one slot per collection kind, and Config is the type that ConfigAdapter2 reads and
 * writes.
 */
package com.drarerex.android.repositories.fragment

data class SectionModelV2(
    val id: String,
    val title: String,
    val description: String?,
    val options: List<String?>?,
    val references: List<Reference?>?,
    val config: List<Config?>?
) {
    data class OnStationCollection(
        val __typename: String,
        val stationCollectionModelV2: StationCollectionModelV2
    )

    data class OnShowCollection(
        val __typename: String,
        val showCollectionModelV2: ShowCollectionModelV2
    )

    data class OnClipCollection(
        val __typename: String,
        val clipCollectionModelV2: ClipCollectionModelV2
    )

    data class OnPodcastCollection(
        val __typename: String,
        val podcastCollectionModelV2: PodcastCollectionModelV2
    )

    data class OnPromotionCollection(
        val __typename: String,
        val promotionCollectionModelV2: PromotionCollectionModelV2
    )

    data class OnPlayoutCollection(
        val __typename: String,
        val playoutCollectionModelV2: PlayoutCollectionModelV2
    )

    /**
     * Every on* slot is nullable, so a Reference can hold only __typename with all slots null, and
     * callers must null-check each slot before use.
     */
    data class Reference(
        val __typename: String,
        val onStationCollection: OnStationCollection?,
        val onShowCollection: OnShowCollection?,
        val onClipCollection: OnClipCollection?,
        val onPodcastCollection: OnPodcastCollection?,
        val onPromotionCollection: OnPromotionCollection?,
        val onPlayoutCollection: OnPlayoutCollection?
    )

    data class Config(
        val __typename: String,
        val configModelV2: ConfigModelV2
    )
}
