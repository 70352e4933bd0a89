/*
 * Decodes the top-level data object of RootScreenOverviewDataQuery and reads only its "collection"
 * field. The value goes through CollectionItemAdapter2 inside a buffered, nullable ObjectAdapter
 * and is wrapped in Data. Writing JSON is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.RootScreenOverviewDataQuery

object CollectionFieldAdapter : Adapter<RootScreenOverviewDataQuery.Data> {
    /**
     * Index 0 matches the branch in fromJson. selectName skips other names and returns -1 at the
     * end of the object.
     */
    val responseNames = listOf("collection")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RootScreenOverviewDataQuery.Data {
        var __collection: RootScreenOverviewDataQuery.Collection? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Buffering is required because CollectionItemAdapter2 rewinds to read the
                // OverviewCollection fields a second time.
                0 -> __collection =
                    ObjectAdapter(CollectionItemAdapter2, true).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing or null "collection" gives Data with a null collection.
        return RootScreenOverviewDataQuery.Data(__collection)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RootScreenOverviewDataQuery.Data
    ) {
        // Throws on every call, so only decoding is supported.
        throw UnsupportedOperationException()
    }
}
