/*
 * Produces SectionModelV2.OnShowCollection in two steps. It reads __typename, rewinds to the start
 * of the same object and lets ShowDetailsAdapter parse the whole object. rewind needs a buffered
 * reader, so callers must wrap this adapter with obj(true). Writing back to JSON throws
 * UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedModelAdapter : Adapter<SectionModelV2.OnShowCollection> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionModelV2.OnShowCollection {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Read the same object again as the fragment model
        reader.rewind()
        // The second pass sees __typename again along with every other field. A missing __typename
        // throws at the !! below, but only after this read.
        val asShowCollectionModelV2 = ShowDetailsAdapter.fromJson(reader, customScalarAdapters)
        return SectionModelV2.OnShowCollection(
            __typename = typename!!,
            showCollectionModelV2 = asShowCollectionModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionModelV2.OnShowCollection) {
        throw UnsupportedOperationException()
    }
}
