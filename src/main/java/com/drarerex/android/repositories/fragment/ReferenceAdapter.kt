/*
 * Decodes a station image wrapper in two passes over one object: it collects __typename, rewinds,
 * and then decodes the full object as ImageModelV2 with ImageModelV2Adapter. The rewind needs a
 * buffered reader, and toJson is unsupported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReferenceAdapter : Adapter<StationModelV2.StationImage> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StationModelV2.StationImage {
    var typename_: String? = null
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without this rewind, ImageModelV2Adapter would start where the typename scan stopped, not at
    // the object's start.
    reader.rewind()
    val _imageModelV2: ImageModelV2 = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    return StationModelV2.StationImage(
      typename = typename_!!,
      imageModelV2 = _imageModelV2
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: StationModelV2.StationImage) {
    throw UnsupportedOperationException()
  }
}
