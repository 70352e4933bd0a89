/*
 * Decodes the top-level data of StationPlayoutAndScheduleQuery and reads only "station". The
 * station goes through ScheduleResultAdapter inside a nullable, unbuffered ObjectAdapter and is
 * wrapped in Data. Writing is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.StationPlayoutAndScheduleQuery

object StationFieldAdapter : Adapter<StationPlayoutAndScheduleQuery.Data> {
    /**
     * Index 0 matches the branch below. selectName skips other names and returns -1 at the end of
     * the object.
     */
    val responseNames = listOf("station")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): StationPlayoutAndScheduleQuery.Data {
        var __station: StationPlayoutAndScheduleQuery.Station? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // No buffering is enough here because ScheduleResultAdapter does not rewind, and
                // its list elements are buffered one by one. A JSON null station gives null.
                0 -> __station =
                    ObjectAdapter(ScheduleResultAdapter, false).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing "station" leaves the station null.
        return StationPlayoutAndScheduleQuery.Data(__station)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StationPlayoutAndScheduleQuery.Data
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
