/*
 * Wraps a promotion collection fragment as a CollectionModel, deriving slug, type and items
 * through the constructor's default values, so passing only the fragment fills them while title
 * stays null. Type text is parsed by parseType, and items come from the fragment's promotions list
 * with a missing list giving an empty one.
 */
package com.drarerex.android.repositories.models.collections

import android.util.Log
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.repositories.fragment.PromotionCollectionModelV2
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import java.util.Locale

data class PromotionCollectionModel(
    private val fragment: PromotionCollectionModelV2,
    /**
     * Get title
     */
    override val title: String? = null,
    /**
     * Get slug
     */
    override val slug: String? = fragment.slug,
    /**
     * Get type
     */
    override val type: CollectionType? = parseType(fragment.type),
    /**
     * Get items
     */
    override val items: List<PromotionModel> = fragment.getPromotions?.promotions?.mapNotNull {
      /**
       * Entries that are null or lack a promotionModelOverviewV2 are dropped by mapNotNull instead
       * of producing empty PromotionModels.
       */
      it?.promotionModelOverviewV2?.let { promotion ->
        PromotionModel(promotion)
      }
    } ?: emptyList()
) : CollectionModel {
  companion object {
    // Unknown type names are logged and mapped to null
    private fun parseType(raw: String?): CollectionType? {
      return try {
        raw?.let {
          // Locale.ROOT keeps the uppercase mapping independent of the device locale, so a Turkish
          // locale cannot turn "i" into a dotted capital and break the match.
          CollectionType.valueOf(it.uppercase(Locale.ROOT))
        }
      } catch (ex: Exception) {
        val message = "An unsupported ENUM found: $raw for type of: ${CollectionType::class.java}"
        if (DebugFlags.LoggingFlags.enabled) {
          Log.println(Log.ERROR, "AppXRepository", message)
        }
        null
      }
    }
  }
}
