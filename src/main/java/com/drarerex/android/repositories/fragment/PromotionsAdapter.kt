/*
 * Reads the PromotionCollectionModelV2.GetPromotions wrapper, whose one field, promotions, is an
 * array passed element by element to PromotionAdapter. toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object PromotionsAdapter : Adapter<PromotionCollectionModelV2.GetPromotions> {
   val RESPONSE_NAMES: List<String> = listOf("promotions")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionCollectionModelV2.GetPromotions {
    var promotions: List<PromotionCollectionModelV2.Promotion?>? = null
     while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
          // buffered = true copies each element so PromotionAdapter can rewind it, and the outer
          // and inner nullable() let both the whole array and any element be JSON null.
          promotions = ObjectAdapter(PromotionAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }
    // Without a promotions field, the result has promotions = null.
    return PromotionCollectionModelV2.GetPromotions(
    promotions = promotions
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionCollectionModelV2.GetPromotions) {
    throw UnsupportedOperationException()
  }
}
