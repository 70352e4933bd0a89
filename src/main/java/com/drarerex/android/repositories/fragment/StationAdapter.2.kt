package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads only slug and title, the fields of the station fragment.
 */
object StationAdapter : Adapter<StationResult.OnStation> {
  /**
   * Each name's index in this list is the selectName result, used by the when below.
   */
  val FIELDS = listOf("slug", "title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StationResult.OnStation {
    var slug: String? = null
    var title: String? = null
    while (true) {
      when (reader.selectName(FIELDS)) {
        0 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required; an absent one throws a NullPointerException here.
    return StationResult.OnStation(
      slug = slug!!,
      title = title!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StationResult.OnStation,
  ) {
    // Writes the fields in the same order the reader expects.
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
