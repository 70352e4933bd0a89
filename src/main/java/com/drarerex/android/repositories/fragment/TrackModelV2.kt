/*
 * Track record with id, artist name and title, plus a nullable list of nullable images, each
 * wrapping __typename with ImageModelV2.
 */
package com.drarerex.android.repositories.fragment

data class TrackModelV2(
  val id: String,
  val artistName: String,
  val title: String,
  val images: List<Image?>?
) {
    data class Image(
        val __typename: String,
        val imageModelV2: ImageModelV2
    )
}
