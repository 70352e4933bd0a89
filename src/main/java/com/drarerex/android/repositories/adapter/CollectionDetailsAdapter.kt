/*
 * Reads the fields of an OverviewCollection object into
 * RootScreenOverviewDataQuery.OnOverviewCollection. It is a plain helper, not an Adapter.
 * CollectionItemAdapter2 calls it after rewinding the reader, so the reader is already inside the
 * object and the enclosing ObjectAdapter closes it. Each section is decoded by
 * CollectionSectionAdapter.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.RootScreenOverviewDataQuery

object CollectionDetailsAdapter {
    /**
     * Each name's position is the index that selectName returns, so "title" is 0 and "sections" is
     * 3. Reordering this list without changing the when branches would put values into the wrong
     * fields.
     */
    val responseNames = listOf("title", "type", "slug", "sections")

    fun readCollectionDetails(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RootScreenOverviewDataQuery.OnOverviewCollection {
        var title: String? = null
        var type: String? = null
        var slug: String? = null
        var sections: List<RootScreenOverviewDataQuery.Section?>? = null

        // Cleared when selectName returns -1, which means no names of the object remain to be
        // read.
        var _flag = true
        while (_flag) {
            when (reader.selectName(responseNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
                // Sections are buffered because CollectionSectionAdapter rewinds. Both the list
                // and each entry may be JSON null.
                3 -> sections =
                    ObjectAdapter(CollectionSectionAdapter, true).nullable().list().nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> _flag = false
            }
        }

        // A missing title, type or slug throws NullPointerException here. Sections stays null when
        // the field is absent.
        return RootScreenOverviewDataQuery.OnOverviewCollection(
            title = title!!,
            type = type!!,
            slug = slug!!,
            sections = sections
        )
    }
}
