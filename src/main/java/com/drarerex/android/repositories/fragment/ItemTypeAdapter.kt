/*
 * Builds a StationModelV2.StationPlayout from one JSON object. __typename is read, the reader is
 * rewound, and PlayheadItemParser reads the same object into a PlayoutModelV2. toJson always
 * throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemTypeAdapter : Adapter<StationModelV2.StationPlayout> {
   val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StationModelV2.StationPlayout {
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
    // PlayheadItemParser starts from the first field again, so the fields the first loop passed
    // over are still there for it.
    val playout: PlayoutModelV2 = PlayheadItemParser.fromJson(reader, customScalarAdapters)
    // If the object had no __typename, __typename!! fails with NullPointerException.
    return StationModelV2.StationPlayout(
      typename = __typename!!,
      playoutModelV2 = playout
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StationModelV2.StationPlayout) {
    throw UnsupportedOperationException()
  }
}
