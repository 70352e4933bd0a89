/*
 * Turns one podcast element into PodcastCollectionModelV2.Podcast. A scan picks out __typename,
 * then, after a rewind, AuthoredItemAdapter reads the whole object again to produce the overview
 * model. toJson writes __typename and lets AuthoredItemAdapter add its fields to the same object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedItemAdapter : Adapter<PodcastCollectionModelV2.Podcast> {
  val TYPENAME_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PodcastCollectionModelV2.Podcast {
    var typename: String? = null
    while (true) {
      when (reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // PodcastsAdapter wraps this adapter in a buffered ObjectAdapter, which lets each list element
    // be read twice.
    reader.rewind()
    val podcastModelOverview = AuthoredItemAdapter.fromJson(reader, customScalarAdapters)
    return PodcastCollectionModelV2.Podcast(typename!!,
        podcastModelOverview)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PodcastCollectionModelV2.Podcast,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    AuthoredItemAdapter.toJson(writer, customScalarAdapters, value.podcastModelOverviewV2)
  }
}
