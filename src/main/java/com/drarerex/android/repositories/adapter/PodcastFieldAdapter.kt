/*
 * Decodes the top-level data of PodcastQuery and reads only "podcast". The value goes through
 * PodcastFragmentAdapter inside a buffered, nullable ObjectAdapter and is wrapped in Data. Writing
 * is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.PodcastQuery

object PodcastFieldAdapter : Adapter<PodcastQuery.Data> {
    /**
     * Index 0 matches the branch below, and other names are skipped.
     */
    val responseNames = listOf("podcast")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PodcastQuery.Data {
        var __podcast: PodcastQuery.Podcast? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Buffering is needed because PodcastFragmentAdapter rewinds. A JSON null gives a
                // null podcast.
                0 -> __podcast =
                    ObjectAdapter(PodcastFragmentAdapter, true).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing "podcast" also leaves the podcast null.
        return PodcastQuery.Data(__podcast)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PodcastQuery.Data
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
