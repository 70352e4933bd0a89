/*
 * Reads a ClipModelOverviewV2.Reference whose content depends on its GraphQL type. After
 * __typename is read, only a Podcast typename makes the reader rewind so PodcastSlugAdapter can
 * fill onPodcast. For any other type, onPodcast stays null and only the type name is kept. Writing
 * is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PodcastAdapter : Adapter<ClipModelOverviewV2.Reference> {
   val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2.Reference {
     var __typename: String? = null
    var onPodcast: ClipModelOverviewV2.OnPodcast? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0->  __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename throws IllegalStateException with this message.
    val condition_0 = checkNotNull(__typename) { "__typename was not found" }
    // condition_0 is checked against the set holding just Podcast, so a typename of Station skips
    // the rewind entirely.
    if (possibleTypes("Podcast").evaluate(customScalarAdapters.adapterContext.variables(), condition_0, customScalarAdapters.adapterContext, null)) {
      // The fragment is read from the same object, so start it over
      reader.rewind()
      onPodcast = PodcastSlugAdapter.fromJson(reader, customScalarAdapters)
    }

    return ClipModelOverviewV2.Reference(
      __typename = __typename,
      onPodcast = onPodcast
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipModelOverviewV2.Reference) {
    throw UnsupportedOperationException()
  }
}
