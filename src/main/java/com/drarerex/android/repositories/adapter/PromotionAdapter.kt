/*
 * Converts one navigation entry object into TabNavigationQuery.Navigation. It reads a required
 * title and four optional fields, two of them through nested adapters: images through
 * ImageTypeUriAdapter and reference through OverviewItemAdapter. Any optional field absent from
 * the JSON stays null. Serialisation is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.TabNavigationQuery

object PromotionAdapter : Adapter<TabNavigationQuery.Navigation> {
  val keys: List<String> = listOf("title", "images", "slugAliases", "options", "reference")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabNavigationQuery.Navigation {
    var title: String? = null
    var images: List<TabNavigationQuery.Image?>? = null
    var slugAliases: List<String>? = null
    var options: List<String>? = null
    var reference: TabNavigationQuery.Reference? = null
    while (true) {
      when (reader.selectName(keys)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // Both the list and each entry may be null, so an images array such as [null, {...}] keeps
        // its null slot.
        1 ->
            images = com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ListAdapter(com.apollographql.apollo3.api.NullableAdapter(ObjectAdapter(ImageTypeUriAdapter, false)))).fromJson(reader, customScalarAdapters)
        // Here only the list may be null; its entries are not wrapped in NullableAdapter and are
        // read as plain strings, and options below is read the same way.
        2 -> slugAliases =
              com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ListAdapter(StringAdapter)).fromJson(reader, customScalarAdapters)
        3 -> options =
              com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ListAdapter(StringAdapter)).fromJson(reader, customScalarAdapters)
        // The reference object is buffered (true) before OverviewItemAdapter reads it, so that
        // adapter may re-read it.
        4 -> reference = com.apollographql.apollo3.api.NullableAdapter(ObjectAdapter(OverviewItemAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // title!! throws NullPointerException if the entry had no title.
    return TabNavigationQuery.Navigation(
      title = title!!,
      images = images,
      slugAliases = slugAliases,
      options = options,
      reference = reference
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TabNavigationQuery.Navigation,
  ) {
    throw UnsupportedOperationException()
  }
}
