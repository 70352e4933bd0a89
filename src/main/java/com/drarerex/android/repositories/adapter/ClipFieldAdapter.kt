/*
 * Decodes the top-level data object of PodcastEpisodeQuery, and the only field it reads is "clip".
 * fromJson walks the object's names, passes "clip" to ContentFragmentAdapter inside a buffered,
 * nullable ObjectAdapter, and wraps the result in PodcastEpisodeData. Serialising is not
 * supported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.drarerex.android.repositories.PodcastEpisodeQuery

object ClipFieldAdapter : Adapter<PodcastEpisodeQuery.PodcastEpisodeData> {
    /**
     * Index 0 here must match the branch in fromJson. selectName skips names that are not in this
     * list and returns -1 once the object has no more names.
     */
    val responseNames = listOf("clip")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PodcastEpisodeQuery.PodcastEpisodeData {
        var __clip: PodcastEpisodeQuery.Clip? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Buffering (true) is needed because ContentFragmentAdapter rewinds the reader. A
                // JSON null gives a null clip.
                0 -> __clip =
                    ObjectAdapter(ContentFragmentAdapter, true).nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If "clip" never appears, the data holds a null clip instead of failing.
        return PodcastEpisodeQuery.PodcastEpisodeData(__clip)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PodcastEpisodeQuery.PodcastEpisodeData
    ) {
        // Any call throws UnsupportedOperationException, so this adapter can only decode.
        throw UnsupportedOperationException()
    }
}
