/*
 * Reads ShowCollectionModelV2.OnStation in one pass over the object: slug as a required string,
 * and references as an optional list whose elements ExternalEmbedAdapter3 reads from buffered
 * copies. toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ShowReferencesAdapter : Adapter<ShowCollectionModelV2.OnStation> {

  /**
   * Index 0 is slug and index 1 is references in the when below.
   */
  val RESPONSE_NAMES: List<String> = listOf("slug", "references")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowCollectionModelV2.OnStation {
    var slug: String? = null
    var references: List<ShowCollectionModelV2.Reference?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        // A null references value, or null entries inside the array, are kept as null rather than
        // rejected.
        1 -> references = ObjectAdapter(ExternalEmbedAdapter3,
          true).nullable().list().nullable()
          .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only slug is checked, and if it never appeared, !! throws NullPointerException.
    return ShowCollectionModelV2.OnStation(
      slug = slug!!,
      references = references
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShowCollectionModelV2.OnStation) {
    throw UnsupportedOperationException()
  }
}
