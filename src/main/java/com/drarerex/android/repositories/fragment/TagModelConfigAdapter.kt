/*
 * Produces a TagModelOverviewV2.Config from one JSON object. It takes the __typename, rewinds, and
 * lets EntriesModelAdapter parse the same object as the config fragment. toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object TagModelConfigAdapter : Adapter<TagModelOverviewV2.Config> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): TagModelOverviewV2.Config {
    var __typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
            customScalarAdapters) as String
        else -> break
      }
    }

    // The first loop has already consumed the object, so without rewind EntriesModelAdapter would
    // see no fields; the reader must be able to rewind.
    reader.rewind()
    val config = EntriesModelAdapter.fromJson(reader, customScalarAdapters)
    val type_ = __typename!!

    return TagModelOverviewV2.Config(type_, config)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: TagModelOverviewV2.Config) {
    throw UnsupportedOperationException()
  }
}
