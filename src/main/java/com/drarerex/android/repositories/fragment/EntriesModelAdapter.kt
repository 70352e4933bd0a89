package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import java.io.IOException

/**
 * Reads an entries fragment; only id is required.
 */
object EntriesModelAdapter : Adapter<EntriesModel> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("id", "entries")

  @JvmStatic
  @Throws(IOException::class)
  fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntriesModel {
    var _id: String? = null
    var _entries: List<EntriesModel.Entry?>? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) as String
        // The entries list itself may be null, and each element in it may also be null.
        1 -> _entries = Adapters.b(Adapters.a(Adapters.b(ObjectAdapter(EntryAdapter, true)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing id throws here; a missing entries field leaves entries null.
    return EntriesModel(
      id = _id!!,
      entries = _entries
    )
  }
}
