/*
 * Holds a parsed tag with nullable lists of images and configs, each entry pairing a type name
 * with its fragment model.
 */
package com.drarerex.android.repositories.fragment

data class TagModelOverviewV2(
  val id: String,
  val type: String,
  val title: String,
  val slug: String,
  val images: List<Image?>?,
  val config: List<Config?>?
) {
  data class Image(
    val __typename: String,
    val imageModelV2: ImageModelV2
  )

  data class Config(
    val __typename: String,
    val configModelV2: ConfigModelV2
  )
}
