/*
 * Holds a preference record with an id, a content type and two optional boolean flags.
 */
package com.drarerex.android.repositories.fragment

data class UserPreferenceModelV2(
  val id: String,
  val contentType: String,
  val favourite: Boolean?,
  val notification: Boolean?,
)
