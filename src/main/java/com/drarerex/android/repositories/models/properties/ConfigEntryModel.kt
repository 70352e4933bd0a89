/*
 * Holds one configuration entry, built either directly from a key and value or from a
 * ConfigEntryModelV2 fragment whose key text is parsed into a ConfigEntryKey. Unknown key text
 * leaves key null rather than failing construction.
 */
package com.drarerex.android.repositories.models.properties

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.fragment.ConfigEntryModelV2
import java.util.Locale

@Keep
data class ConfigEntryModel(
    val id: String? = null,
    val key: ConfigEntryKey? = null,
    val value: String? = null,
) {
  /**
   * A positional two-argument call resolves to this constructor, leaving id null; ConfigModel's
   * internal constructor builds its entries this way.
   */
  constructor(
      key: ConfigEntryKey?,
      value: String?,
  ) : this(
      id = null,
      key = key,
      value = value
  )


  /**
   * A null fragment yields an entry with id, key and value all null.
   */
  constructor(fragment: ConfigEntryModelV2?) : this(
      id = fragment?.id,
      key = parseKey(fragment?.key),
      value = fragment?.value
  )

  companion object {
    // Unknown key names are logged and mapped to null
    private fun parseKey(raw: String?): ConfigEntryKey? {
      // For example "brandname" or "BrandName" both uppercase to BRANDNAME and match, while a null
      // raw returns null without logging.
      return try {
        raw?.let {
          ConfigEntryKey.valueOf(it.uppercase(Locale.ROOT))
        }
      } catch (ex: Exception) {
        val message = "An unsupported ENUM found: $raw for type of: ${ConfigEntryKey::class.java}"
        if (DebugFlags.LoggingFlags.enabled) {
          Log.println(Log.ERROR, "AppXRepository", message)
        }
        null
      }
    }
  }
}
