/*
 * Holds a parsed playout entry with an optional track and item; Track pairs a type name with a
 * TrackModelV2 fragment.
 */
package com.drarerex.android.repositories.fragment

data class PlayoutModelV2(
  val id: String,
  val track: Track?,
  val item: Item?,
  val durationMilliseconds: Int?,
  val playoutType: String,
  val currentlyPlaying: Boolean,
  val broadcastDate: String
) {
  data class Track(
    val __typename: String,
    val trackModelV2: TrackModelV2
  )

  data class Item(
    val id: String,
    val type: String,
    val title: String
  )
}
