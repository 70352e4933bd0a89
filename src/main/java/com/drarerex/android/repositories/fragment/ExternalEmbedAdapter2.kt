/*
 * Reads a StationModelV2.StationReference whose content depends on its GraphQL type. __typename is
 * read first, and only when it names ExternalEmbed is the object rewound and read again by
 * ExternalEmbedAdapter. FragmentAdapter wraps this adapter in a buffered ObjectAdapter, and that
 * buffering is what lets the rewind go back.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExternalEmbedAdapter2 : Adapter<StationModelV2.StationReference> {
   val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StationModelV2.StationReference {
    var __typename: String? = null
     while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0->   __typename = StringAdapter.fromJson(reader, customScalarAdapters)
         else -> break
      }
    }

    var externalEmbed: StationModelV2.ExternalEmbed? = null
    // A missing __typename stops parsing here with an IllegalStateException carrying this message.
    val condition_0 = checkNotNull(__typename) { "__typename was not found" }
    // The condition is true only when condition_0 is in the set holding just ExternalEmbed. For
    // example, a typename of Podcast leaves externalEmbed null.
    if (possibleTypes("ExternalEmbed").evaluate(customScalarAdapters.adapterContext.variables(), condition_0, customScalarAdapters.adapterContext, null)) {
      // The fragment is read from the same object, so start it over
      reader.rewind()
      externalEmbed = ExternalEmbedAdapter.fromJson(reader, customScalarAdapters)
    }

    return StationModelV2.StationReference(
      typename = __typename,
      onExternalEmbed = externalEmbed
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StationModelV2.StationReference) {
    throw UnsupportedOperationException()
  }
}
