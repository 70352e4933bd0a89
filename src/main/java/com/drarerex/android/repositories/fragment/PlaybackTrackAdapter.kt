/*
 * Turns one JSON object into a PromotionModelOverviewV2.OnCampaign. A first pass takes __typename,
 * then the reader is rewound and CampaignModelV2Adapter reads the same object. toJson always
 * throws, so only parsing is supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object PlaybackTrackAdapter : Adapter<PromotionModelOverviewV2.OnCampaign> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): PromotionModelOverviewV2.OnCampaign {
    var __typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
            customScalarAdapters) as String
        else -> break
      }
    }

    // rewind needs a reader that can return to the start of this object, such as one buffered by
    // ObjectAdapter with buffering on.
    reader.rewind()
    val campaignModelV2 = CampaignModelV2Adapter.fromJson(reader, customScalarAdapters)
    return PromotionModelOverviewV2.OnCampaign(__typename!!, campaignModelV2)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PromotionModelOverviewV2.OnCampaign) {
    throw UnsupportedOperationException()
  }
}
