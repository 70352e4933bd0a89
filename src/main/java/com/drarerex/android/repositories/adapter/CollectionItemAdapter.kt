/*
 * Turns one polymorphic collection object into CollectionQuery.Collection2. It first reads only
 * __typename. Then, for each of the StationCollection, PodcastCollection and ShowCollection type
 * conditions that the typename satisfies, it rewinds the reader and lets the matching ref adapter
 * parse the same object again. The reader must therefore support rewind(), which is why
 * CollectionWrapperAdapter wraps this adapter in a buffered ObjectAdapter. Writing is not
 * supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.CollectionQuery

object CollectionItemAdapter : Adapter<CollectionQuery.Collection2> {
  /**
   * Only __typename is selected in the first pass; every other field is left for the ref adapters
   * after rewinding.
   */
  val typenameKeys: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionQuery.Collection2 {
    var __typename: String? = null
    // Ends on the first selectName result other than 0, so a repeated __typename would overwrite
    // the earlier one.
    while (true) {
      when (reader.selectName(typenameKeys)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename fails with IllegalStateException before any fragment is tried.
    check(__typename != null) {
      "__typename was not found".toString()
    }
    // Each inline fragment is read only when __typename matches its type condition.
    var onStationCollection: CollectionQuery.OnStationCollection? = null
    // Example: __typename "PodcastCollection" fails this test and the ShowCollection one, so only
    // onPodcastCollection is filled; an unknown typename leaves all three null but still returns a
    // Collection2.
    if (possibleTypes("StationCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // The typename pass has already advanced through the object, so each fragment must start
      // again from its first field.
      reader.rewind()
      onStationCollection = StationCollectionRefAdapter.fromJson(reader, customScalarAdapters)
    }
    var onPodcastCollection: CollectionQuery.OnPodcastCollection? = null
    if (possibleTypes("PodcastCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPodcastCollection = PodcastCollectionRefAdapter.fromJson(reader, customScalarAdapters)
    }
    var onShowCollection: CollectionQuery.OnShowCollection? = null
    if (possibleTypes("ShowCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onShowCollection = ShowCollectionRefAdapter.fromJson(reader, customScalarAdapters)
    }
    return CollectionQuery.Collection2(
      __typename = __typename,
      onStationCollection = onStationCollection,
      onPodcastCollection = onPodcastCollection,
      onShowCollection = onShowCollection
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionQuery.Collection2,
  ) {
    // Read-only: serialising a Collection2 always throws.
    throw UnsupportedOperationException()
  }
}
