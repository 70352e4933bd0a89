/*
 * Holds one clip as decoded from a GraphQL response: plain values sit on the class itself, while
 * progress, media, images and external embeds each pair a __typename with another model's fields.
 */
package com.drarerex.android.repositories.fragment

data class ClipModelV2(
    val id: String,
    val type: String,
    val title: String,
    val slug: String?,
    val description: String?,
    val descriptionMarkdown: String?,
    val media: List<Medium?>?,
    val durationSeconds: Int?,
    val publishDate: String?,
    val progress: Progress?,
    val images: List<Image?>?,
    val externalEmbeds: List<ExternalEmbed?>?
) {
  /**
   * Medium, Image and ExternalEmbed below follow this same wrapper shape.
   */
  data class Progress(
    val __typename: String,
    val progressModelV2: ProgressModelV2,
  )

  data class Medium(
    val __typename: String,
    val mediaModelV2: MediaModelV2,
  )

  data class Image(
    val __typename: String,
    val imageModelV2: ImageModelV2,
  )

  data class ExternalEmbed(
    val __typename: String,
    val externalEmbedModel: ExternalEmbedModel,
  )
}
