/*
 * Holds a config id and an optional list of typed entry wrappers.
 */
package com.drarerex.android.repositories.fragment

data class ConfigModelV2(
  val id: String,
  val entries: List<Entry?>?,
) {
  data class Entry(
    val __typename: String,
    val configEntryModelV2: ConfigEntryModelV2,
  )
}
