/*
 * Pairs a __typename with a MediaModelV2 to form ShowModelV2.Medium. fromJson makes two passes
 * over the same object, and in the second, after the rewind, MediaModelV2Adapter reads from the
 * object's start. toJson writes __typename, then lets MediaModelV2Adapter continue in the same
 * object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScheduleShowAdapter : Adapter<ShowModelV2.Medium> {
  val TYPENAME_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShowModelV2.Medium {
    var typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind needs a reader that can go back, such as the buffered one that a wrapping
    // ObjectAdapter provides.
    reader.rewind()
    val mediaModel = MediaModelV2Adapter.fromJson(reader, customScalarAdapters)
    return ShowModelV2.Medium(typename!!,
        mediaModel)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShowModelV2.Medium,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    MediaModelV2Adapter.toJson(writer, customScalarAdapters, value.mediaModelV2)
  }
}
