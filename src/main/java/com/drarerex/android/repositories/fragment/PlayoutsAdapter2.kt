/*
 * Reads the PlayoutCollectionModelV2.GetPlayouts wrapper, whose only field is a playouts array.
 * Each element goes to PlayoutAdapter through a buffered ObjectAdapter, so PlayoutAdapter can
 * rewind it. toJson always throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object PlayoutsAdapter2 : Adapter<PlayoutCollectionModelV2.GetPlayouts> {
  val RESPONSE_NAMES: List<String> = listOf("playouts")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayoutCollectionModelV2.GetPlayouts {
    var playouts: List<PlayoutCollectionModelV2.Playout?>? = null
     while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
           // The array and each element may be JSON null. For example, [null, {...}] gives a
           // two-item list whose first item is null.
           playouts = ObjectAdapter(PlayoutAdapter,
              true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
         }
        else -> break
      }
    }
    // An object without playouts yields playouts = null rather than an error.
    return PlayoutCollectionModelV2.GetPlayouts(
      playouts = playouts
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayoutCollectionModelV2.GetPlayouts) {
    throw UnsupportedOperationException()
  }
}
