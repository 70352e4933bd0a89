/*
 * Parses the PodcastCollection branch of a Collection2. It reads __typename, rewinds, and passes
 * the whole object to CollectionAdapter2, storing the result as podcastCollectionModelV2.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.CollectionQuery
import com.drarerex.android.repositories.fragment.CollectionAdapter2

object PodcastCollectionRefAdapter : Adapter<CollectionQuery.OnPodcastCollection> {
  val typenameKeys: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionQuery.OnPodcastCollection {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(typenameKeys)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinding lets CollectionAdapter2 see every field, __typename included, from the start. This
    // depends on the caller's reader being rewindable, as set up by the buffered ObjectAdapter
    // around CollectionItemAdapter.
    reader.rewind()
    val podcastCollectionModelV2 = CollectionAdapter2.fromJson(reader, customScalarAdapters)
    // A missing __typename throws NullPointerException here.
    return CollectionQuery.OnPodcastCollection(
      __typename = __typename!!,
      podcastCollectionModelV2 = podcastCollectionModelV2
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionQuery.OnPodcastCollection,
  ) {
    throw UnsupportedOperationException()
  }
}
