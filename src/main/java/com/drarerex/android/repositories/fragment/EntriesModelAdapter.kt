/*
 * Parses a JSON object into a ConfigModelV2 with a required id and an optional list of entries.
 * Each entry is read by ConfigAdapter.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import java.io.IOException

object EntriesModelAdapter : Adapter<ConfigModelV2> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("id", "entries")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigModelV2 {
    var _id: String? = null
    var _entries: List<ConfigModelV2.Entry?>? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) as String
        // Read from the inside out: each element may be null, and the list itself may be JSON
        // null. The true flag makes ObjectAdapter buffer each element object.
        1 -> _entries = ObjectAdapter(ConfigAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters) as List<ConfigModelV2.Entry?>?
        else -> break
      }
    }
    // A missing id throws NullPointerException at the !!, while a missing entries field leaves
    // entries null.
    return ConfigModelV2(
      id = _id!!,
      entries = _entries
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConfigModelV2) {
    throw UnsupportedOperationException()
  }
}
