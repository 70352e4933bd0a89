/*
 * Parses a JSON object into a ShowCollectionModelV2. It reads title, slug and type as required
 * strings and hands getShows and showParent to their own adapters. Fields arrive in any order.
 * After the object ends, a missing required string raises a NullPointerException. Writing JSON is
 * not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ShowDetailsAdapter : Adapter<ShowCollectionModelV2> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("title", "slug", "type", "getShows",
      "showParent", "options")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): ShowCollectionModelV2 {
    var title: kotlin.String? = null
    var slug: kotlin.String? = null
    var type: kotlin.String? = null
    var getShows: ShowCollectionModelV2.GetShows? = null
    var showParent: ShowCollectionModelV2.ShowParent? = null
    var options: kotlin.collections.List<kotlin.String>? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> title = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        1 -> slug = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        2 -> type = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters) as String
        // Buffering is off here, so ShowsAdapter reads straight from the stream; a JSON null
        // yields null.
        3 -> getShows = ObjectAdapter(
            ShowsAdapter, false).nullable().fromJson(reader, customScalarAdapters) as ShowCollectionModelV2.GetShows?
        4 -> showParent =
            ObjectAdapter(ShowParentAdapter, true).nullable().fromJson(reader,
                customScalarAdapters) as ShowCollectionModelV2.ShowParent?
        5 -> options = com.apollographql.apollo3.api.NullableStringAdapter.list().nullable().fromJson(reader,
            customScalarAdapters) as List<String>?
        else -> break
      }
    }
    // getShows, showParent and options stay null when their keys are absent; only the first three
    // are enforced.
    return ShowCollectionModelV2(
      title = title!!,
      slug = slug!!,
      type = type!!,
      getShows = getShows,
      showParent = showParent,
      options = options
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ShowCollectionModelV2) {
    throw UnsupportedOperationException()
  }
}
