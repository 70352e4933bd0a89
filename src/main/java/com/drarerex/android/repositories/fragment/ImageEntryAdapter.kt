/*
 * Parses one PodcastModelOverviewV2 image entry in two passes over the same object. The loop
 * captures __typename, then the reader is rewound so ImageModelV2Adapter can read the fragment
 * fields, and both results are combined into PodcastModelOverviewV2.Image.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ImageEntryAdapter : Adapter<PodcastModelOverviewV2.Image> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PodcastModelOverviewV2.Image {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Read the same object again for the fragment fields.
        reader.rewind()
        // The rewind before this call only works on a buffered reader, which AuthoredItemAdapter
        // provides through ObjectAdapter with true.
        val imageModelV2 = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
        // __typename is required here, so its absence throws NullPointerException from !!.
        return PodcastModelOverviewV2.Image(
            __typename = __typename!!,
            imageModelV2 = imageModelV2,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PodcastModelOverviewV2.Image,
    ): Unit = throw UnsupportedOperationException()
}
