/*
 * Decodes a station medium wrapper in two passes over one buffered object: first only __typename,
 * then, after a rewind, the full MediaModelV2 through MediaModelV2Adapter. Both parts go into
 * StationMedium, and toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MediumAdapter : Adapter<StationModelV2.StationMedium> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StationModelV2.StationMedium {
    var typename_: String? = null
    // The loop only collects __typename. Once selectName yields anything but 0, the scan stops and
    // the rewind below restarts the object.
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val mediaModelV2: MediaModelV2 = MediaModelV2Adapter.fromJson(reader, customScalarAdapters)
    return StationModelV2.StationMedium(
      typename = typename_!!,
      mediaModelV2 = mediaModelV2
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: StationModelV2.StationMedium) {
    throw UnsupportedOperationException()
  }
}
