/*
 * Decodes a station object with two required fields, "schedules" and "getPlayouts". Schedules go
 * element by element through ScheduleFragmentAdapter, each in a buffered ObjectAdapter.
 * getPlayouts goes through PlayoutsFieldAdapter without buffering. Both fields must be present, or
 * building the Station fails. Writing is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.StationPlayoutAndScheduleQuery

object ScheduleResultAdapter : Adapter<StationPlayoutAndScheduleQuery.Station> {
    /**
     * The positions give the selectName indices: "schedules" is 0 and "getPlayouts" is 1. The two
     * fields may arrive in either order, because the loop handles whichever name comes next.
     */
    val responseNames = listOf("schedules", "getPlayouts")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): StationPlayoutAndScheduleQuery.Station {
        var __schedules: List<StationPlayoutAndScheduleQuery.Schedule?>? = null
        var __getPlayouts: StationPlayoutAndScheduleQuery.GetPlayouts? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Unlike the other lists here, this list itself is not wrapped in nullable(). Only
                // its entries may be null.
                0 -> __schedules =
                    ObjectAdapter(ScheduleFragmentAdapter, true).nullable().list()
                        .fromJson(reader, customScalarAdapters)
                // No buffering is needed because PlayoutsFieldAdapter never rewinds.
                1 -> __getPlayouts =
                    ObjectAdapter(PlayoutsFieldAdapter, false)
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing "schedules" or "getPlayouts" throws NullPointerException here.
        return StationPlayoutAndScheduleQuery.Station(
            __schedules!!,
            __getPlayouts!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StationPlayoutAndScheduleQuery.Station
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
