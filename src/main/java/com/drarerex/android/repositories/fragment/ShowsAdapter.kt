/*
 * Reads ShowCollectionModelV2.GetShows, whose only field, shows, is an array that
 * CollectionAdapter parses one element at a time through a buffered ObjectAdapter. toJson always
 * throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ShowsAdapter : Adapter<ShowCollectionModelV2.GetShows> {
  val RESPONSE_NAMES: List<String> = listOf("shows")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowCollectionModelV2.GetShows {
    var shows: List<ShowCollectionModelV2.Show?>? = null
     while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
           // The outer nullable() allows shows to be JSON null and the inner one allows null
           // elements. For example, [null] gives a one-item list holding null.
           shows = ObjectAdapter(CollectionAdapter,
              true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
         }
        else -> break
      }
    }
    // If shows is missing from the object, it stays null here.
    return ShowCollectionModelV2.GetShows(
      shows = shows
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShowCollectionModelV2.GetShows) {
    throw UnsupportedOperationException()
  }
}
