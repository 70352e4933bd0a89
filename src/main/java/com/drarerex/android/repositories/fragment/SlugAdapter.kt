/*
 * Reads PlayoutCollectionModelV2.OnStation, which holds only a slug, from one JSON object. toJson
 * always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SlugAdapter : Adapter<PlayoutCollectionModelV2.OnStation> {
   val RESPONSE_NAMES: List<String> = listOf("slug")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayoutCollectionModelV2.OnStation {
    var slug: String? = null

     while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // selectName returns 0 only for slug, and any other result ends the loop.
        0-> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // slug!! throws NullPointerException when the object carried no slug.
    return PlayoutCollectionModelV2.OnStation(
      slug = slug!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayoutCollectionModelV2.OnStation) {
    throw UnsupportedOperationException()
  }
}
