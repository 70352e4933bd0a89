/*
 * Holds a podcast's id, slug, title and optional author, user preference and images. Each nested
 * class pairs a __typename with a fragment model.
 */
package com.drarerex.android.repositories.fragment

public data class PodcastModelOverviewV2(
  val id: String,
  val slug: String,
  val title: String,
  val author: String?,
  val userPreference: UserPreference?,
  val images: List<Image?>?
)  {
  public data class UserPreference(
    val __typename: String,
    val userPreferenceModelV2: UserPreferenceModelV2
  )
  public data class Image(
    val __typename: String,
    val imageModelV2: ImageModelV2
  )
}
