/*
 * Decodes one section of an overview collection. It reads __typename, rewinds the buffered reader,
 * and passes the whole object to ContentModelAdapter, then pairs both results in a Section.
 * CollectionDetailsAdapter calls it through a buffered ObjectAdapter, which the rewind requires.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.RootScreenOverviewDataQuery
import com.drarerex.android.repositories.fragment.ContentModelAdapter

object CollectionSectionAdapter : Adapter<RootScreenOverviewDataQuery.Section> {
    /**
     * Only __typename is picked out on the first pass. All other fields are skipped by selectName
     * and read later by ContentModelAdapter.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RootScreenOverviewDataQuery.Section {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment re-reads the same object from the start
        reader.rewind()
        // Unlike an inline fragment, this fragment is read for every section, whatever its type.
        val sectionModelV2 = ContentModelAdapter.fromJson(reader, customScalarAdapters)
        // Throws NullPointerException when the object has no __typename.
        return RootScreenOverviewDataQuery.Section(__typename!!, sectionModelV2)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RootScreenOverviewDataQuery.Section
    ) {
        // Serialising is not supported, and every call throws.
        throw UnsupportedOperationException()
    }
}
