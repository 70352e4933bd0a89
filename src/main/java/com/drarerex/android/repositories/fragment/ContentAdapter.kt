/*
 * Parses a ClipModelOverviewV2.Medium in two passes over one JSON object: the first keeps only
 * __typename, then the reader is rewound and MediaModelV2Adapter reads the whole object as a
 * MediaModelV2. Writing is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter : Adapter<ClipModelOverviewV2.Medium> {
   val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2.Medium {
    var __typename: String? = null
     while (true) {
      // selectName gives the index of the matched name in RESPONSE_NAMES, and any other result,
      // including the end of the object, ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
         }
        else -> break
      }
    }
    // The fragment is read from the same object, so start it over
    reader.rewind()
    val media: MediaModelV2 = MediaModelV2Adapter.fromJson(reader, customScalarAdapters)
    // If the object had no __typename, __typename!! throws NullPointerException.
    return ClipModelOverviewV2.Medium(
      __typename = __typename!!,
      mediaModelV2 = media
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipModelOverviewV2.Medium) {
    throw UnsupportedOperationException()
  }
}
