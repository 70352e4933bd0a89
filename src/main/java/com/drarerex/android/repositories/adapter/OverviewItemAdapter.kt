/*
 * Decodes a TabNavigationQuery reference whose shape depends on its __typename. After one pass for
 * __typename, it tests two inline fragments in turn, OverviewCollection and then Page. For each
 * one that matches, it rewinds the buffered reader and reads the object again, with
 * SlugTitleAdapter or SlugTitleLinkAdapter. The rewinds need a reader buffered by the enclosing
 * ObjectAdapter. Encoding is not supported.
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

object OverviewItemAdapter : Adapter<TabNavigationQuery.Reference> {
    /**
     * Only __typename is taken on the first pass, and selectName skips every other name.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TabNavigationQuery.Reference {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A reference without __typename fails with IllegalStateException before either fragment
        // is tried.
        val __typename1 = checkNotNull(__typename) { "__typename was not found" }
        // Each matching inline fragment re-reads the same object from the start
        val onOverviewCollection =
            if (possibleTypes("OverviewCollection").evaluate(customScalarAdapters.adapterContext.variables(), __typename1, customScalarAdapters.adapterContext, null)) {
                // The typename "OverviewCollection" takes this branch, and onPage then stays null.
                reader.rewind()
                SlugTitleAdapter.fromJson(reader, customScalarAdapters)
            } else null
        val onPage =
            if (possibleTypes("Page").evaluate(customScalarAdapters.adapterContext.variables(), __typename1, customScalarAdapters.adapterContext, null)) {
                // The typename "Page" takes this branch. The rewind is still needed because the
                // first pass left the reader at the end of the object.
                reader.rewind()
                SlugTitleLinkAdapter.fromJson(reader, customScalarAdapters)
            } else null

        // Since there is a single __typename, at most one of the two fragments is set. Any other
        // type leaves both null.
        return TabNavigationQuery.Reference(
            __typename = __typename1,
            onOverviewCollection = onOverviewCollection,
            onPage = onPage
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TabNavigationQuery.Reference
    ) {
        // Any call throws UnsupportedOperationException.
        throw UnsupportedOperationException()
    }
}
