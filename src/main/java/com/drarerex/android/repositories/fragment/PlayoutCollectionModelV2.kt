/*
 * Holds a playout collection with its playouts and its parent. Each Playout pairs a __typename
 * with a PlayoutModelV2. getPlayouts and playoutParent are non-null, while onStation may be null.
 */
package com.drarerex.android.repositories.fragment

data class PlayoutCollectionModelV2(
  val slug: String,
  val type: String,
  val title: String,
  val getPlayouts: GetPlayouts,
  val playoutParent: PlayoutParent,
  val options: List<String?>?,
) {
  data class GetPlayouts(
    val playouts: List<Playout?>?,
  )

  data class Playout(
    val __typename: String,
    val playoutModelV2: PlayoutModelV2,
  )

  data class PlayoutParent(
    val __typename: String,
    val onStation: OnStation?,
  )

  data class OnStation(
    val slug: String,
  )
}
