/*
 * Parses a JSON object with title, type, slug, images and config into an
 * OverviewCollectionModelV2. Keys are matched by their position in FIELD_NAMES, so they may arrive
 * in any order. The two list fields go through per-element object adapters, and toJson is
 * unsupported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object PlayoutCollectionModelAdapter : Adapter<OverviewCollectionModelV2> {
  val FIELD_NAMES = listOf("title", "type", "slug", "images", "config")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OverviewCollectionModelV2 =
      read(reader, customScalarAdapters)

  @JvmStatic
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OverviewCollectionModelV2 {
    var title: String? = null
    var type: String? = null
    var slug: String? = null
    var images: List<OverviewCollectionModelV2.OverviewImage?>? = null
    var config: List<OverviewCollectionModelV2.OverviewConfig?>? = null
    // Ends as soon as selectName returns an index outside 0..4.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        // images and config are each a nullable list of nullable elements, so a JSON null for the
        // list or for any single element is kept as null.
        3 -> images =
            ObjectAdapter(ImageAdapter3, true).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        4 -> config =
            ObjectAdapter(EmbedAdapter3, true).nullable().list().nullable().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // title, type and slug must all have been read. For example, a payload with only title and
    // slug throws at type!!.
    return OverviewCollectionModelV2(
      title!!, type!!, slug!!, images, config)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: OverviewCollectionModelV2) {
    throw UnsupportedOperationException()
  }
}
