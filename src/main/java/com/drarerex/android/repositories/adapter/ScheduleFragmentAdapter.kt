/*
 * Decodes one schedule entry of StationPlayoutAndScheduleQuery. It reads __typename, rewinds, and
 * lets BroadcastModelAdapter read the same object, then stores both results in a Schedule.
 * ScheduleResultAdapter wraps this adapter in a buffered ObjectAdapter, which the rewind needs.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.StationPlayoutAndScheduleQuery
import com.drarerex.android.repositories.fragment.BroadcastModelAdapter

object ScheduleFragmentAdapter : Adapter<StationPlayoutAndScheduleQuery.Schedule> {
    /**
     * Index 0 is __typename. Other names are skipped until after the rewind.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): StationPlayoutAndScheduleQuery.Schedule {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment re-reads the same object from the start
        reader.rewind()
        // Read for every schedule entry, with no type check.
        val scheduleModelV2 = BroadcastModelAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException.
        return StationPlayoutAndScheduleQuery.Schedule(__typename!!, scheduleModelV2)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StationPlayoutAndScheduleQuery.Schedule
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
