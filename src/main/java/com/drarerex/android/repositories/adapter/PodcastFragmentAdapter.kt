/*
 * Decodes a podcast object. It reads __typename first, then rewinds so CollectionDataAdapter can
 * read the same object, and stores both results in a Podcast. PodcastFieldAdapter supplies the
 * buffered reader that the rewind depends on.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.PodcastQuery
import com.drarerex.android.repositories.fragment.CollectionDataAdapter

object PodcastFragmentAdapter : Adapter<PodcastQuery.Podcast> {
    /**
     * Only __typename is taken on the first pass, and selectName skips all other names.
     */
    val responseNames = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PodcastQuery.Podcast {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment re-reads the same object from the start
        reader.rewind()
        // Read for every podcast, whatever the __typename.
        val collectionDataV2 = CollectionDataAdapter.fromJson(reader, customScalarAdapters)
        // Throws NullPointerException when __typename is absent.
        return PodcastQuery.Podcast(__typename!!, collectionDataV2)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PodcastQuery.Podcast
    ) {
        // Encoding is not supported, and any call throws.
        throw UnsupportedOperationException()
    }
}
