/*
 * Reads the slug and title of an OverviewCollection reference into
 * TabNavigationQuery.OnOverviewCollection. Both fields are required, and writing is unsupported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.TabNavigationQuery

object SlugTitleAdapter : Adapter<TabNavigationQuery.OnOverviewCollection> {
  val keys: List<String> = listOf("slug", "title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TabNavigationQuery.OnOverviewCollection {
    var slug: String? = null
    var title: String? = null
    while (true) {
      // Index 0 is slug and 1 is title, following keys; a repeated field keeps its last value.
      when (reader.selectName(keys)) {
        0 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If either field is missing, !! throws NullPointerException, so a partial object never yields
    // an instance.
    return TabNavigationQuery.OnOverviewCollection(
      slug = slug!!,
      title = title!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TabNavigationQuery.OnOverviewCollection,
  ) {
    throw UnsupportedOperationException()
  }
}
