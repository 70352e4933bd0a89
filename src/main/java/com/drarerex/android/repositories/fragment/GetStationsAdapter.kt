/*
 * Reads and writes StationCollectionModelV2.GetStations, whose only field is the stations list.
 * Each element goes through ClipCollectionWrapperAdapter, wrapped as a buffered object, made
 * nullable, turned into a list and made nullable again, which matches the List<Station?>? type.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object GetStationsAdapter : Adapter<StationCollectionModelV2.GetStations> {

    val KEYS = listOf("stations")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StationCollectionModelV2.GetStations {
        var stations: List<StationCollectionModelV2.Station?>? = null

        while (true) {
            when (reader.selectName(KEYS)) {
                // obj(true) buffers each element so its adapter can rewind within it. If the
                // stations key never appears, stations stays null.
                0 -> stations = ClipCollectionWrapperAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return StationCollectionModelV2.GetStations(stations = stations)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StationCollectionModelV2.GetStations) {
        writer.name("stations")
        // Using the same chain on write keeps the output symmetric with reading, and a null list
        // is written through the outer nullable.
        ClipCollectionWrapperAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.stations)
    }
}
