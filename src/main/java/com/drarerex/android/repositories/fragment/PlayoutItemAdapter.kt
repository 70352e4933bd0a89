/*
 * Reads a PlayoutModelV2.Item from a JSON object holding id, type and title in any key order; all
 * three are required, and writing is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object PlayoutItemAdapter : Adapter<PlayoutModelV2.Item> {
  /**
   * Indices match the branches below: 0 is id, 1 is type, 2 is title.
   */
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("id", "type", "title")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): PlayoutModelV2.Item {
    var id: kotlin.String? = null
    var type: kotlin.String? = null
    var title: kotlin.String? = null
    // No rewind is used, so the reader need not be buffered; a repeated key keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        1 -> type = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        2 -> title = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }

    // If any of the three keys is absent, its variable is still null and !! throws a
    // NullPointerException.
    return PlayoutModelV2.Item(
      id = id!!,
      type = type!!,
      title = title!!
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PlayoutModelV2.Item) {
    throw UnsupportedOperationException()
  }
}
