/*
 * Builds TabNavigationQuery.OnNavigationCollection from a JSON object by reading slug, title and
 * getNavigations. The getNavigations field is delegated to NavigationsAdapter. Serialisation is
 * not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.TabNavigationQuery

object NavigationAdapter : Adapter<TabNavigationQuery.OnNavigationCollection> {
  val keys: List<String> = listOf("slug", "title", "getNavigations")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TabNavigationQuery.OnNavigationCollection {
    var slug: String? = null
    var title: String? = null
    var getNavigations: TabNavigationQuery.GetNavigations? = null
    while (true) {
      // The returned index matches the position in keys. A repeated field overwrites the earlier
      // value, and any other result ends the loop.
      when (reader.selectName(keys)) {
        0 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // getNavigations may be absent or null; the unbuffered ObjectAdapter streams it straight
        // into NavigationsAdapter.
        2 ->
            getNavigations =
                com.apollographql.apollo3.api.NullableAdapter(ObjectAdapter(NavigationsAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // slug and title are required: if either is missing, the !! throws NullPointerException.
    return TabNavigationQuery.OnNavigationCollection(
      slug = slug!!,
      title = title!!,
      getNavigations = getNavigations
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TabNavigationQuery.OnNavigationCollection,
  ) {
    throw UnsupportedOperationException()
  }
}
