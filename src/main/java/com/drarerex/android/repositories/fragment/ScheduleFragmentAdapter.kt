/*
 * Builds ShowModelV2.Image from one JSON object. It first scans for __typename, then rewinds so
 * ImageModelV2Adapter reads the same object from its first field. The write side emits __typename
 * and hands the same writer to ImageModelV2Adapter without opening a new object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScheduleFragmentAdapter : Adapter<ShowModelV2.Image> {
  val TYPENAME_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowModelV2.Image {
    var typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val imageModel = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    // A missing __typename surfaces only here, through the !!, after the image fields have already
    // been parsed.
    return ShowModelV2.Image(typename!!,
        imageModel)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShowModelV2.Image,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ImageModelV2Adapter.toJson(writer, customScalarAdapters, value.imageModelV2)
  }
}
