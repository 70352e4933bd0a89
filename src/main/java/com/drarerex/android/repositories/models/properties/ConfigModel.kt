/*
 * Groups config entries under an optional id, built from a ConfigModelV2 fragment or from a brand
 * name and slug alone.
 */
package com.drarerex.android.repositories.models.properties

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.ConfigModelV2

@Keep
data class ConfigModel(
    val id: String? = null,
    val entries: List<ConfigEntryModel>? = null
) {
  constructor(fragment: ConfigModelV2?) : this(
      id = fragment?.id,
      entries = fragment?.entries?.map {
        ConfigEntryModel(it?.configEntryModelV2)
      }
  )

  /**
   * Gives an id-less config with exactly two entries, BRANDNAME then BRANDSLUG.
   */
  internal constructor(
      brandName: String?,
      brandSlug: String?
  ) : this (
      entries = listOf(
          ConfigEntryModel(ConfigEntryKey.BRANDNAME, brandName),
          ConfigEntryModel(ConfigEntryKey.BRANDSLUG, brandSlug)
      )
  )
}
