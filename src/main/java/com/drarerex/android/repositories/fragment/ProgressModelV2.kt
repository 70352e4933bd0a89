/*
 * Holds one progress record as read by ProgressModelV2Adapter; updatedAt is untyped.
 */
package com.drarerex.android.repositories.fragment

data class ProgressModelV2(
  val id: String,
  val contentId: String,
  val contentLength: Int?,
  val durationLength: Int,
  val completed: Boolean?,
  val updatedAt: Any?,
)
