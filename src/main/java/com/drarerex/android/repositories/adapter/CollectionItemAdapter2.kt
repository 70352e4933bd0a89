/*
 * Decodes one collection object in two passes. The first pass reads only __typename. If that type
 * matches OverviewCollection, the adapter rewinds and lets CollectionDetailsAdapter read the
 * detail fields. The reader must be buffered, and CollectionFieldAdapter supplies that through
 * ObjectAdapter(..., true). Writing JSON is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.drarerex.android.repositories.RootScreenOverviewDataQuery

object CollectionItemAdapter2 : Adapter<RootScreenOverviewDataQuery.Collection> {
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RootScreenOverviewDataQuery.Collection {
        // Other names are skipped during this first pass and are read again after the rewind.
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response without __typename fails here with IllegalStateException, because the type
        // decides whether the fragment applies.
        val __typename1 = checkNotNull(__typename) { "__typename was not found" }

        // The inline fragment re-reads the same object from the start
        val onOverviewCollection = if (possibleTypes("OverviewCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename1, customScalarAdapters.adapterContext, null)) {
            // Reached only when __typename is "OverviewCollection". Any other type skips the
            // rewind and leaves onOverviewCollection null.
            reader.rewind()
            CollectionDetailsAdapter.readCollectionDetails(reader, customScalarAdapters)
        } else null

        // __typename is always set, while onOverviewCollection is null for every type other than
        // OverviewCollection.
        return RootScreenOverviewDataQuery.Collection(
            __typename = __typename1,
            onOverviewCollection = onOverviewCollection
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RootScreenOverviewDataQuery.Collection
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
