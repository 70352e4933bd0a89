/*
 * Builds a PodcastModelOverviewV2 from JSON. id, slug and title are required strings, author is
 * optional, and userPreference and images are nested objects handed to OnPlayoutCollectionAdapter
 * and ImageEntryAdapter. fromJson only forwards to read, which is public, so callers with a
 * positioned reader can also use it directly. Writing is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

internal object AuthoredItemAdapter : Adapter<PodcastModelOverviewV2> {
    /**
     * The indices in the when below follow this order (for example, "author" is 3), so inserting a
     * name means renumbering every later branch.
     */
    val RESPONSE_NAMES =
        listOf(
            "id",
            "slug",
            "title",
            "author",
            "userPreference",
            "images",
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PodcastModelOverviewV2 = read(reader, customScalarAdapters)

    fun read(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PodcastModelOverviewV2 {
        var id: String? = null
        var slug: String? = null
        var title: String? = null
        var author: String? = null
        var userPreference: PodcastModelOverviewV2.UserPreference? = null
        var images: List<PodcastModelOverviewV2.Image?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The buffered flag lets the nested object be re-read. A JSON null leaves
                // userPreference null.
                4 -> userPreference = ObjectAdapter(OnPlayoutCollectionAdapter, true).nullable().fromJson(reader, customScalarAdapters)
                // ImageEntryAdapter rewinds its reader to read each image object twice, so
                // buffering with true is needed here. Both the list and each entry may be null.
                5 ->
                    images =
                        ObjectAdapter(ImageEntryAdapter, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id, slug and title go through !!, so a missing one throws NullPointerException,
        // while the other three fields may stay null.
        return PodcastModelOverviewV2(
            id = id!!,
            slug = slug!!,
            title = title!!,
            author = author,
            userPreference = userPreference,
            images = images,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PodcastModelOverviewV2,
    ): Unit = throw UnsupportedOperationException()
}
