/*
 * Holds one decoded clip overview: id, type and title are non-null, while every other field and
 * each list element may be null. Each nested wrapper pairs a __typename with one fragment model,
 * and Reference exposes podcast data only through the nullable onPodcast.
 */
package com.drarerex.android.repositories.fragment

data class ClipModelOverviewV2(
  val id: String,
  val type: String,
  val title: String,
  val slug: String?,
  val durationSeconds: Int?,
  val publishDate: String?,
  val media: List<Medium?>?,
  val images: List<Image?>?,
  val progress: Progress?,
  val externalEmbeds: List<ExternalEmbed?>?,
  val reference: Reference?,
) {
  data class Medium(
    val __typename: String,
    val mediaModelV2: MediaModelV2,
  )

  data class Image(
    val __typename: String,
    val imageModelV2: ImageModelV2,
  )

  data class Progress(
    val __typename: String,
    val progressModelV2: ProgressModelV2,
  )

  data class ExternalEmbed(
    val __typename: String,
    val externalEmbedModel: ExternalEmbedModel,
  )

  data class Reference(
    val __typename: String,
    val onPodcast: OnPodcast?,
  )

  data class OnPodcast(
    val slug: String,
  )
}
