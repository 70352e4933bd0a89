/*
 * Turns one element of a promotions array into a PromotionCollectionModelV2.Promotion. The first
 * loop keeps __typename, then the reader is rewound and ContentItemAdapter reads the whole object
 * again into promotionModelOverviewV2. The rewind depends on PromotionsAdapter wrapping this
 * adapter in a buffered ObjectAdapter.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PromotionAdapter : Adapter<PromotionCollectionModelV2.Promotion> {
   val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionCollectionModelV2.Promotion {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
          __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }
    // The fragment is read from the same object, so start it over
    reader.rewind()
    // promotionModel's type is inferred from ContentItemAdapter and must match
    // PromotionModelOverviewV2 for the constructor below.
    val promotionModel = ContentItemAdapter.fromJson(reader, customScalarAdapters)
    return PromotionCollectionModelV2.Promotion(
    __typename = __typename!!,
    promotionModelOverviewV2 = promotionModel
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionCollectionModelV2.Promotion) {
    throw UnsupportedOperationException()
  }
}
