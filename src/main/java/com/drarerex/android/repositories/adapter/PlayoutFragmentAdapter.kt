/*
 * Decodes one playout entry of StationPlayoutAndScheduleQuery. A first pass reads __typename, then
 * the reader is rewound so PlayheadItemParser can read the same object, and both results are
 * stored in a Playout. PlayoutsFieldAdapter wraps this adapter in a buffered ObjectAdapter so the
 * rewind works.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.StationPlayoutAndScheduleQuery
import com.drarerex.android.repositories.fragment.PlayheadItemParser

object PlayoutFragmentAdapter : Adapter<StationPlayoutAndScheduleQuery.Playout> {
    /**
     * Index 0 is __typename. Other names are skipped until the rewind.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): StationPlayoutAndScheduleQuery.Playout {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment re-reads the same object from the start
        reader.rewind()
        // Read for every playout, with no check on __typename.
        val playoutModelV2 = PlayheadItemParser.fromJson(reader, customScalarAdapters)
        // Throws NullPointerException when __typename is absent.
        return StationPlayoutAndScheduleQuery.Playout(__typename!!, playoutModelV2)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StationPlayoutAndScheduleQuery.Playout
    ) {
        // Only decoding is supported, and any call throws.
        throw UnsupportedOperationException()
    }
}
