/*
 * Parses a TabNavigationQuery image object into its imageType and uri strings, both required. Each
 * field is picked by its index in RESPONSE_NAMES, and the adapter only reads.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.TabNavigationQuery

internal object ImageTypeUriAdapter : Adapter<TabNavigationQuery.Image> {
    val RESPONSE_NAMES = listOf("imageType", "uri")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TabNavigationQuery.Image {
        var imageType: String? = null
        var uri: String? = null

        // Fields may arrive in any order. The loop stops once selectName returns anything other
        // than 0 or 1.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> imageType = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> uri = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If imageType or uri was never read, !! throws NullPointerException, so both must be
        // present in the response.
        return TabNavigationQuery.Image(
            imageType = imageType!!,
            uri = uri!!,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TabNavigationQuery.Image,
    ): Unit = throw UnsupportedOperationException()
}
