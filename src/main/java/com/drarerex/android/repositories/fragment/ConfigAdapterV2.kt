/*
 * Builds ShowModelV2.Config in two passes over one JSON object. The first pass picks out
 * __typename, then a rewind lets EntriesModelAdapter read the object from its start. toJson writes
 * __typename followed by whatever EntriesModelAdapter writes into the same object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigAdapterV2 : Adapter<ShowModelV2.Config> {
  val TYPENAME_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowModelV2.Config {
    var typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val configModel = EntriesModelAdapter.fromJson(reader, customScalarAdapters)
    // If __typename was never seen, this !! throws, but only after EntriesModelAdapter has already
    // run.
    return ShowModelV2.Config(typename!!,
        configModel)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShowModelV2.Config,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    EntriesModelAdapter.toJson(writer, customScalarAdapters, value.configModelV2)
  }
}
