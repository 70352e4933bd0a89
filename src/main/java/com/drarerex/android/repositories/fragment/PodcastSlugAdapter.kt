/*
 * Reads the Podcast-specific part of a reference, ClipModelOverviewV2.OnPodcast, from the object
 * PodcastAdapter has rewound, keeping only its slug. toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PodcastSlugAdapter : Adapter<ClipModelOverviewV2.OnPodcast> {
   val RESPONSE_NAMES: List<String> = listOf("slug")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2.OnPodcast {
    var slug: String? = null

     // Only slug is matched, and the loop ends when selectName returns anything but 0.
     while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0-> slug = StringAdapter.fromJson(reader, customScalarAdapters)
         else -> break
      }
    }

    // slug is required, so an object without it throws NullPointerException.
    return ClipModelOverviewV2.OnPodcast(
      slug = slug!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipModelOverviewV2.OnPodcast) {
    throw UnsupportedOperationException()
  }
}
