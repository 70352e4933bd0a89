/*
 * Holds a show collection with its shows and its parent. Unlike PlayoutCollectionModelV2, getShows
 * and showParent may be null. The station parent carries references, and each reference may hold
 * an external embed with an embedId and an embedType.
 */
package com.drarerex.android.repositories.fragment

data class ShowCollectionModelV2(
  val title: String,
  val slug: String,
  val type: String,
  val getShows: GetShows?,
  val showParent: ShowParent?,
  val options: List<String?>?,
) {
  data class GetShows(
    val shows: List<Show?>?,
  )

  data class Show(
    val __typename: String,
    val showModelV2: ShowModelV2,
  )

  data class ShowParent(
    val __typename: String,
    val onStation: OnStation?,
  )

  data class OnStation(
    val slug: String,
    val references: List<Reference?>?,
  )

  data class Reference(
    val __typename: String,
    val onExternalEmbed: OnExternalEmbed?,
  )

  data class OnExternalEmbed(
    val embedId: String,
    val embedType: String,
  )
}
