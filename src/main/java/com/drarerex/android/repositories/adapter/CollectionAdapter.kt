/*
 * Parses the top-level data object of TabNavigationQuery, reading only its collection field and
 * handing that nested object to NavigationItemAdapter. Fields are matched by their position in
 * RESPONSE_NAMES, and writing back to JSON is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.TabNavigationQuery

internal object CollectionAdapter : Adapter<TabNavigationQuery.Data> {
    /**
     * selectName returns an index into this list, so index 0 must stay "collection" to match the
     * branch below.
     */
    val RESPONSE_NAMES = listOf("collection")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TabNavigationQuery.Data {
        var collection: TabNavigationQuery.Collection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The true flag buffers the nested object so that NavigationItemAdapter's reader
                // can be rewound. A JSON null yields a null collection.
                0 -> collection =
                    ObjectAdapter(NavigationItemAdapter, true)
                        .nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the field never appears, collection stays null and Data is still built.
        return TabNavigationQuery.Data(
            collection = collection,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TabNavigationQuery.Data,
    ): Unit = throw UnsupportedOperationException()
}
