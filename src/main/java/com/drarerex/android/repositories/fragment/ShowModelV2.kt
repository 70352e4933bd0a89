/*
 * Immutable show record with required id, type, title and slug, and optional times and broadcast
 * dates as strings. Media, images, config and references are nullable lists with nullable entries.
 * The first three wrap __typename with a fragment model. A reference carries an optional
 * OnStation.
 */
package com.drarerex.android.repositories.fragment

data class ShowModelV2(
  val id: String,
  val type: String,
  val title: String,
  val slug: String,
  val startTime: String?,
  val endTime: String?,
  val broadcastStartDate: String?,
  val broadcastEndDate: String?,
  val media: List<Medium?>?,
  val images: List<Image?>?,
  val config: List<Config?>?,
  val references: List<Reference?>?
) {
    data class Config(
        val __typename: String,
        val configModelV2: ConfigModelV2
    )

    data class Medium(
        val __typename: String,
        val mediaModelV2: MediaModelV2
    )

    data class Reference(
        val __typename: String,
        val onStation: OnStation?
    )

    data class Image(
        val __typename: String,
        val imageModelV2: ImageModelV2
    )

    /**
     * Only a station's slug and title are kept.
     */
    data class OnStation(
        val slug: String,
        val title: String
    )
}
