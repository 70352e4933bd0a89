/*
 * Decodes one collection of TabNavigationQuery in two passes. The first pass reads __typename.
 * Only when that matches NavigationCollection does the adapter rewind and let NavigationAdapter
 * read the whole object. rewind only works on a buffered reader, so this adapter has to be wrapped
 * in an ObjectAdapter with buffering on. Encoding to JSON is not supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.drarerex.android.repositories.TabNavigationQuery

object NavigationItemAdapter : Adapter<TabNavigationQuery.Collection> {
    /**
     * Names outside this list are skipped on the first pass and become readable again after the
     * rewind.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TabNavigationQuery.Collection {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Fails with IllegalStateException when the object carries no __typename.
        val __typename1 = checkNotNull(__typename) { "__typename was not found" }

        // The inline fragment re-reads the same object from the start
        val onNavigationCollection = if (possibleTypes("NavigationCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename1, customScalarAdapters.adapterContext, null)) {
            // Reached only for the typename "NavigationCollection". Any other typename skips this
            // branch and leaves onNavigationCollection null.
            reader.rewind()
            NavigationAdapter.fromJson(reader, customScalarAdapters)
        } else null

        // __typename is always filled, and onNavigationCollection is null unless the type matched.
        return TabNavigationQuery.Collection(
            __typename = __typename1,
            onNavigationCollection = onNavigationCollection
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TabNavigationQuery.Collection
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
