/*
 * Maps a podcast collection's JSON object to PodcastCollectionModelV2 and back. Title, slug and
 * type are required strings, description may be null, and getPodcasts is a nested object read by
 * PodcastsAdapter. The nested adapter is wrapped unbuffered because PodcastsAdapter never rewinds;
 * its list elements get their own buffering inside PodcastsAdapter.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object CollectionAdapter2 : Adapter<PodcastCollectionModelV2> {
  val FIELDS = listOf("title", "description", "slug", "type", "getPodcasts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastCollectionModelV2 {
    var title: String? = null
    var description: String? = null
    var slug: String? = null
    var type: String? = null
    var getPodcasts: PodcastCollectionModelV2.GetPodcasts? = null

    while (true) {
      when (reader.selectName(FIELDS)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // NullableStringAdapter accepts a JSON null here, unlike the StringAdapter fields around
        // it.
        1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        // A null or absent getPodcasts leaves the property null rather than failing.
        4 -> getPodcasts = ObjectAdapter(PodcastsAdapter, false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing title, slug or type makes its !! throw; description and getPodcasts pass through
    // as read.
    return PodcastCollectionModelV2(
      title = title!!,
      description = description,
      slug = slug!!,
      type = type!!,
      getPodcasts = getPodcasts
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PodcastCollectionModelV2,
  ) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("getPodcasts")
    // A null getPodcasts is written as a JSON null value.
    ObjectAdapter(PodcastsAdapter, false).nullable().toJson(writer, customScalarAdapters, value.getPodcasts)
  }
}
