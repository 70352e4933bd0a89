/*
 * Unwraps the getPodcasts object, whose only read field is podcasts, into
 * PodcastCollectionModelV2.GetPodcasts and writes it back. Each podcast element goes through
 * TypedItemAdapter inside a buffered ObjectAdapter, so that adapter's rewind works per element.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object PodcastsAdapter : Adapter<PodcastCollectionModelV2.GetPodcasts> {
  val PODCASTS_FIELDS = listOf("podcasts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PodcastCollectionModelV2.GetPodcasts {
    var podcasts: List<PodcastCollectionModelV2.Podcast?>? = null
    while (true) {
      when (reader.selectName(PODCASTS_FIELDS)) {
        0 -> podcasts = ObjectAdapter(TypedItemAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No field here is required, so an object without podcasts yields GetPodcasts(null) instead of
    // throwing.
    return PodcastCollectionModelV2.GetPodcasts(podcasts)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PodcastCollectionModelV2.GetPodcasts,
  ) {
    writer.name("podcasts")
    // A null list is written as JSON null, and a null entry as null inside the array.
    ObjectAdapter(TypedItemAdapter, true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.podcasts)
  }
}
