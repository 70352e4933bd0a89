/*
 * Decodes a ShowModelV2.Reference in two steps. It first scans the object for its __typename. When
 * that type matches Station, it rewinds the reader and parses the same object again with
 * OnStationAdapter, so the reader must support rewind.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import java.io.IOException

object StationTypenameAdapter : Adapter<ShowModelV2.Reference> {
  @JvmField
  val TYPENAME: List<String> = listOf("__typename")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowModelV2.Reference {
    var onStation: ShowModelV2.OnStation? = null
    var typename_: String? = null
    // Only __typename is matched here. Any selectName result other than 0 ends the loop.
    while (true) {
      when (reader.selectName(TYPENAME)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }

    val __typename = typename_

    // An object without __typename fails here with IllegalStateException.
    checkNotNull(__typename) {
      "__typename was not found"
    }

    // The station fields are only read back when the typename matches "Station"
    val stationCondition = possibleTypes("Station")
    val context = customScalarAdapters.adapterContext
    // For example, typename "Station" yields a Reference with onStation filled, while any other
    // typename leaves onStation null.
    if (stationCondition.evaluate(context.variables(), __typename, context, null)) {
      // Rewinding is needed because the scan for __typename has already advanced the reader.
      reader.rewind()
      onStation = OnStationAdapter.fromJson(reader, customScalarAdapters)
    }

    return ShowModelV2.Reference(__typename, onStation)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ShowModelV2.Reference) {
    throw UnsupportedOperationException()
  }
}
