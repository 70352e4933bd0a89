/*
 * Builds a PromotionModelOverviewV2.Image from one JSON object. It reads the __typename, then
 * rewinds so ImageModelV2Adapter can parse the same object as an image fragment. Writing to JSON
 * is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object MediaWrapperAdapter : Adapter<PromotionModelOverviewV2.Image> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): PromotionModelOverviewV2.Image {
    var __typename: kotlin.String? = null
    // Only __typename is matched here; any other keys are left for ImageModelV2Adapter on the
    // second pass.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
            customScalarAdapters) as String
        else -> break
      }
    }
    // The fragment fields are read from the same object again
    reader.rewind()
    val image = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    // A missing __typename fails with a NullPointerException only after the image has been parsed.
    val type_ = __typename!!

    return PromotionModelOverviewV2.Image(type_, image)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PromotionModelOverviewV2.Image) {
    throw UnsupportedOperationException()
  }
}
