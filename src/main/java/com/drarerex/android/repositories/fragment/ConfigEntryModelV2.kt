/*
 * Holds an id, key and value, all three required non-null strings.
 */
package com.drarerex.android.repositories.fragment

data class ConfigEntryModelV2(
  val id: String,
  val key: String,
  val value: String,
)
