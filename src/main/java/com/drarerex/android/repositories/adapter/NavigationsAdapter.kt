/*
 * Parses TabNavigationQuery.GetNavigations, whose only field is a list of navigation entries, each
 * read by PromotionAdapter. The result keeps nulls both for the whole list and for single entries.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.TabNavigationQuery

internal object NavigationsAdapter : Adapter<TabNavigationQuery.GetNavigations> {
    val RESPONSE_NAMES = listOf("navigations")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TabNavigationQuery.GetNavigations {
        var navigations: List<TabNavigationQuery.Navigation?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain reads inside-out: each element goes through PromotionAdapter, may be
                // null, is collected into a list, and the list itself may be null, giving
                // List<Navigation?>?. Unlike the other object adapters here, it passes false, so
                // the nested reader is not buffered.
                0 -> navigations =
                    ObjectAdapter(PromotionAdapter, false)
                        .nullable()
                        .list()
                        .nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return TabNavigationQuery.GetNavigations(
            navigations = navigations,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TabNavigationQuery.GetNavigations,
    ): Unit = throw UnsupportedOperationException()
}
