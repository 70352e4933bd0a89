/*
 * Decodes a page object in two passes: first __typename, then a rewind and a read of the detail
 * fields by PageDetailsAdapter. Unlike the collection case, the details are read whatever the type
 * is. The rewind relies on the buffered ObjectAdapter that PageFieldAdapter provides.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.RootScreenPageDataQuery

object PageItemAdapter : Adapter<RootScreenPageDataQuery.Page> {
    /**
     * Other names are skipped on the first pass.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RootScreenPageDataQuery.Page {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The page fields are re-read from the start of the same object
        reader.rewind()
        // This call has no type check, so every page object must carry title, type and slug, or
        // PageDetailsAdapter throws.
        val onPage = PageDetailsAdapter.readPageDetails(reader, customScalarAdapters)

        // Throws NullPointerException when __typename is absent.
        return RootScreenPageDataQuery.Page(__typename!!, onPage)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RootScreenPageDataQuery.Page
    ) {
        // Writing is not supported, and any call throws.
        throw UnsupportedOperationException()
    }
}
