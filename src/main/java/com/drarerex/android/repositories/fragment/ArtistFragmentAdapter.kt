/*
 * Reads one image element by first picking out its __typename, then rewinding to the object's
 * start so ImageModelV2Adapter reads the whole object again, and wraps both in TrackModelV2.Image.
 * Writing emits __typename and lets ImageModelV2Adapter add its fields through the same writer.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ArtistFragmentAdapter : Adapter<TrackModelV2.Image> {
  val TYPENAME_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TrackModelV2.Image {
    var typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without the rewind, ImageModelV2Adapter would start past the fields the scan above already
    // consumed.
    reader.rewind()
    val imageModel = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    return TrackModelV2.Image(typename!!,
        imageModel)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TrackModelV2.Image,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ImageModelV2Adapter.toJson(writer, customScalarAdapters, value.imageModelV2)
  }
}
