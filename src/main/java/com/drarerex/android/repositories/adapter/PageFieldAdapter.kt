/*
 * Decodes the top-level data of RootScreenPageDataQuery and reads only "page". That value goes
 * through PageItemAdapter inside a buffered, nullable ObjectAdapter and is wrapped in Data.
 * Writing JSON is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.RootScreenPageDataQuery

object PageFieldAdapter : Adapter<RootScreenPageDataQuery.Data> {
    /**
     * Index 0 matches the branch below. selectName skips other names and returns -1 at the end of
     * the object.
     */
    val responseNames = listOf("page")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RootScreenPageDataQuery.Data {
        var __page: RootScreenPageDataQuery.Page? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Buffering is needed because PageItemAdapter rewinds before reading the page
                // fields.
                0 -> __page =
                    ObjectAdapter(PageItemAdapter, true).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing or null "page" gives Data with a null page.
        return RootScreenPageDataQuery.Data(__page)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RootScreenPageDataQuery.Data
    ) {
        // Every call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
