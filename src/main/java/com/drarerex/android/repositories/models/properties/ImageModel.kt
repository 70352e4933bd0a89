/*
 * Describes one image by id, type and URL, built from either a tab navigation query image or an
 * ImageModelV2 fragment. Both constructors set id to an empty string and parse the image type text
 * through parseType, which turns unknown names into a null type.
 */
package com.drarerex.android.repositories.models.properties

import android.util.Log
import androidx.annotation.Keep
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.TabNavigationQuery.Image
import com.drarerex.android.repositories.fragment.ImageModelV2
import java.util.Locale

@Keep
data class ImageModel(
    val id: String?,
    val type: ImageType?,
    val url: String?
) {
  companion object {
    // Unknown image types are logged and mapped to null
    internal fun parseType(raw: String?): ImageType? {
      return try {
        raw?.let {
          ImageType.valueOf(it.uppercase(Locale.ROOT))
        }
      } catch (ex: Exception) {
        val message = "An unsupported ENUM found: $raw for type of: ${ImageType::class.java}"
        if (DebugFlags.LoggingFlags.enabled) {
          Log.println(Log.ERROR, "AppXRepository", message)
        }
        null
      }
    }
  }

  /**
   * The query image and the fragment image are distinct generated types, so each needs its own
   * constructor even though the mapping is identical.
   */
  constructor (model: Image) : this(
      id = "",
      type = parseType(model.imageType),
      url = model.uri
  )

  constructor (model: ImageModelV2) : this(
      id = "",
      type = parseType(model.imageType),
      url = model.uri
  )
}
