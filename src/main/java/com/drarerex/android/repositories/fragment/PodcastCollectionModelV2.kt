/*
 * Holds a podcast collection's title, slug, type and optional description, plus optional podcasts.
 * The podcast list and its entries are both nullable, and each entry pairs __typename with a
 * PodcastModelOverviewV2 fragment.
 */
package com.drarerex.android.repositories.fragment

data class PodcastCollectionModelV2(
  val title: String,
  val description: String?,
  val slug: String,
  val type: String,
  val getPodcasts: GetPodcasts?
) {
    data class GetPodcasts(
        val podcasts: List<Podcast?>?
    )

    data class Podcast(
        val __typename: String,
        val podcastModelOverviewV2: PodcastModelOverviewV2
    )
}
