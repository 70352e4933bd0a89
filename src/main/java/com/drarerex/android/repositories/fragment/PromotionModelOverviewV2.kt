/*
 * Holds a promotion as decoded from GraphQL. id and title are required. reference carries a
 * __typename plus one slot for each possible target (campaign, podcast, tag, overview collection),
 * and each slot wraps that type's own model.
 */
package com.drarerex.android.repositories.fragment

data class PromotionModelOverviewV2(
  val id: String,
  val uri: String?,
  val title: String,
  val images: List<Image?>?,
  val reference: Reference?,
  val options: List<String?>?,
) {
  /**
   * Pairs an image's __typename with its ImageModelV2 fields. The images list and its elements may
   * each be null.
   */
  data class Image(
    val __typename: String,
    val imageModelV2: ImageModelV2,
  )

  /**
   * Defines actual promotion reference / data
   */
  data class Reference(
    val __typename: String,
    val onCampaign: OnCampaign?,
    val onPodcast: OnPodcast?,
    val onTag: OnTag?,
    val onOverviewCollection: OnOverviewCollection?,
  )

  /**
   * Representation of the campaign data
   */
  data class OnCampaign(
    val __typename: String,
    val campaignModelV2: CampaignModelV2,
  )

  data class OnPodcast(
    val __typename: String,
    val podcastModelV2: PodcastModelV2,
  )

  data class OnTag(
    val __typename: String,
    val tagModelOverviewV2: TagModelOverviewV2,
  )

  data class OnOverviewCollection(
    val __typename: String,
    val overviewCollectionModelV2: OverviewCollectionModelV2,
  )
}
