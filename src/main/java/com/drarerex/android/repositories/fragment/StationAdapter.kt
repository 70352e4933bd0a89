/*
 * Holds two adapters for station data. StationAdapter reads __typename, and only for a Station
 * type does it rewind and decode the object again with SlugAdapter into PlayoutParent.onStation;
 * PlayoutModelAdapter calls it through a buffered ObjectAdapter, which makes that rewind possible.
 * OnStationAdapter reads and writes the slug and title of ShowModelV2.OnStation, and it is the
 * only one of the two that can serialise.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2.OnStation
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2.PlayoutParent
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object StationAdapter : com.apollographql.apollo3.api.Adapter<PlayoutParent> {
    @JvmField
    val typenameField = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): PlayoutParent {
        var __typename: String? = null
        loop@ while(true){
            when(reader.selectName(typenameField)) {
                0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing __typename fails here with IllegalStateException, before the type check runs.
        checkNotNull(__typename) { "__typename was not found" }

        var onStation: OnStation? = null
        // For any __typename outside the Station condition, onStation stays null.
        if(possibleTypes("Station").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onStation = SlugAdapter.fromJson(reader, customScalarAdapters)
        }
        return PlayoutParent(
            __typename = __typename,
            onStation = onStation,
        )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PlayoutParent) {
      throw UnsupportedOperationException()
    }
}

object OnStationAdapter : Adapter<ShowModelV2.OnStation> {
  val FIELDS = listOf("slug", "title")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShowModelV2.OnStation {
    var slug: String? = null
    var title: String? = null
    // slug matches at 0 and title at 1. Both must appear, or the !! below throws
    // NullPointerException.
    while (true) {
      when (reader.selectName(FIELDS)) {
        0 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ShowModelV2.OnStation(
      slug = slug!!,
      title = title!!
    )
  }

  /**
   * Writes only the two name/value pairs, with no beginObject or endObject, so the caller must
   * already have opened the enclosing object.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShowModelV2.OnStation,
  ) {
    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
  }
}
