/*
 * Reads the slug and title of a Page reference into TabNavigationQuery.OnPage. Field handling
 * matches SlugTitleAdapter, but the result type differs. It cannot serialise.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.TabNavigationQuery

object SlugTitleLinkAdapter : Adapter<TabNavigationQuery.OnPage> {
  val keys: List<String> = listOf("slug", "title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabNavigationQuery.OnPage {
    var slug: String? = null
    var title: String? = null
    // The loop runs until selectName returns something other than 0 or 1.
    while (true) {
      when (reader.selectName(keys)) {
        0 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both values must have been read; a missing one fails through !! with NullPointerException.
    return TabNavigationQuery.OnPage(
      slug = slug!!,
      title = title!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TabNavigationQuery.OnPage,
  ) {
    throw UnsupportedOperationException()
  }
}
