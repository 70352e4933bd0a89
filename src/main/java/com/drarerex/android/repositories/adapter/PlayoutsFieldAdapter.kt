/*
 * Decodes the getPlayouts object of a station, whose one field read is "playouts". The list is
 * parsed element by element through PlayoutFragmentAdapter, each element wrapped in a buffered
 * ObjectAdapter, and stored in GetPlayouts. ScheduleResultAdapter reaches this adapter through an
 * unbuffered ObjectAdapter, which is enough because this adapter never rewinds.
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

object PlayoutsFieldAdapter : Adapter<StationPlayoutAndScheduleQuery.GetPlayouts> {
    /**
     * Index 0 matches the branch below. selectName returns -1 once the object has no more names.
     */
    val responseNames = listOf("playouts")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): StationPlayoutAndScheduleQuery.GetPlayouts {
        var __playouts: List<StationPlayoutAndScheduleQuery.Playout?>? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Each element is buffered on its own, so the rewind inside PlayoutFragmentAdapter
                // stays within that element. Both the list and its entries may be JSON null.
                0 -> __playouts =
                    ObjectAdapter(PlayoutFragmentAdapter, true).nullable().list().nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If "playouts" is missing, the list is null.
        return StationPlayoutAndScheduleQuery.GetPlayouts(__playouts)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StationPlayoutAndScheduleQuery.GetPlayouts
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
