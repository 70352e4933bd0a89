package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.TabNavigationQuery

/**
 * Reads a navigation item; title is required, every other field may be null or absent.
 */
object PromotionAdapter : Adapter<TabNavigationQuery.NavigationItem> {
  /**
   * Key order sets the index that selectName returns and that the when branches below match on.
   */
  val keys: List<String> = com.tealium.library.t.y(arrayOf("title", "images", "slugAliases", "options", "reference"))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabNavigationQuery.NavigationItem {
    var title: String? = null
    var images: List<TabNavigationQuery.ImageType?>? = null
    var slugAliases: List<String?>? = null
    var options: List<String?>? = null
    var reference: TabNavigationQuery.NavigationReference? = null
    while (true) {
      when (reader.selectName(keys)) {
        0 -> title = com.apollographql.apollo3.api.d.a.fromJson(reader, customScalarAdapters)
        // Nullable list of nullable images, each read in place by ImageTypeUriAdapter.
        1 ->
            images = com.apollographql.apollo3.api.d.b(
              com.apollographql.apollo3.api.d.a(
                com.apollographql.apollo3.api.d.b(ObjectAdapter(ImageTypeUriAdapter, false))
              )
            ).fromJson(reader, customScalarAdapters)
        2 -> slugAliases =
              com.apollographql.apollo3.api.d.b(com.apollographql.apollo3.api.d.a(com.apollographql.apollo3.api.d.e)).fromJson(reader, customScalarAdapters)
        3 -> options =
              com.apollographql.apollo3.api.d.b(com.apollographql.apollo3.api.d.a(com.apollographql.apollo3.api.d.e)).fromJson(reader, customScalarAdapters)
        // true buffers the object first so OverviewItemAdapter can look at __typename before
        // reading the rest.
        4 -> reference = com.apollographql.apollo3.api.d.b(ObjectAdapter(OverviewItemAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without title makes !! throw a NullPointerException instead of returning a
    // partial item.
    return TabNavigationQuery.NavigationItem(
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
    value: TabNavigationQuery.NavigationItem,
  ) {
    throw UnsupportedOperationException()
  }
}
