/*
 * Describes a scheduled broadcast: an id, untyped start and end values, and its show wrapper.
 */
package com.drarerex.android.repositories.fragment

data class ScheduleModelV2(
  val id: String,
  val broadcastStartDate: Any,
  val broadcastEndDate: Any,
  val show: Show,
) {
  data class Show(
    val __typename: String,
    val showModelV2: ShowModelV2,
  )
}
