/*
 * Reads a PlayoutCollectionModelV2.Playout, one element of the list PlayoutsAdapter2 builds. It
 * takes __typename, then rewinds so PlayheadItemParser can read the same object as a
 * PlayoutModelV2. PlayoutsAdapter2 wraps it in a buffered ObjectAdapter, which is what lets the
 * rewind return to the start of the object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlayoutAdapter : Adapter<PlayoutCollectionModelV2.Playout> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayoutCollectionModelV2.Playout {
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
    val playout: PlayoutModelV2 = PlayheadItemParser.fromJson(reader, customScalarAdapters)
    // __typename is required, and !! throws NullPointerException if it was absent.
    return PlayoutCollectionModelV2.Playout(
      __typename = __typename!!,
      playoutModelV2 = playout
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayoutCollectionModelV2.Playout) {
    throw UnsupportedOperationException()
  }
}
