/*
 * Reads a JSON object holding embedId and embedType into a StationModelV2.ExternalEmbed. Both keys
 * are required, and serializing back throws UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

object ExternalEmbedAdapter : Adapter<StationModelV2.ExternalEmbed> {
  val FIELD_NAMES = listOf("embedId", "embedType")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StationModelV2.ExternalEmbed =
      read(reader, customScalarAdapters)

  @JvmStatic
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StationModelV2.ExternalEmbed {
    var embedId: String? = null
    var embedType: String? = null
    // selectName yields 0 or 1 for a known key, and any other value ends the loop. So
    // {"embedType":"v","embedId":"e"} still fills both fields.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> embedId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> embedType = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A key that never appeared leaves its variable null, and the matching !! throws here.
    return StationModelV2.ExternalEmbed(
      embedId!!, embedType!!)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: StationModelV2.ExternalEmbed) {
    throw UnsupportedOperationException()
  }
}
