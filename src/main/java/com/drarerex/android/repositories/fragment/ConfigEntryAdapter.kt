/*
 * Converts between a flat JSON object of three required strings (id, key, value) and
 * ConfigEntryModelV2, writing them back in that fixed order.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigEntryAdapter : Adapter<ConfigEntryModelV2> {
  val FIELDS = listOf("id", "key", "value")

  /**
   * Reads names until selectName returns an index outside 0..2 and stores each matched value; a
   * repeated name overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigEntryModelV2 {
    var id: String? = null
    var key: String? = null
    var value: String? = null

    while (true) {
      when (reader.selectName(FIELDS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If any of the three is unset, its !! throws NullPointerException, so a partial object never
    // yields a model.
    return ConfigEntryModelV2(
      id = id!!,
      key = key!!,
      value = value!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConfigEntryModelV2,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
