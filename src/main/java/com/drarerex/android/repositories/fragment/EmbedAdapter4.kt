/*
 * Reads a ShowCollectionModelV2.OnExternalEmbed in one pass, taking embedId and embedType as
 * strings in whatever order they arrive. toJson always throws, so the adapter only reads.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmbedAdapter4 : Adapter<ShowCollectionModelV2.OnExternalEmbed> {

   /**
    * Positions in this list are the indexes selectName returns: 0 is embedId and 1 is embedType.
    */
   val RESPONSE_NAMES: List<String> = listOf("embedId", "embedType")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowCollectionModelV2.OnExternalEmbed {
    var embedId: String? = null
    var embedType: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->embedId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> embedType = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required, so if either name never appeared, !! throws NullPointerException.
    return ShowCollectionModelV2.OnExternalEmbed(
      embedId = embedId!!,
      embedType = embedType!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShowCollectionModelV2.OnExternalEmbed) {
    throw UnsupportedOperationException()
  }
}
