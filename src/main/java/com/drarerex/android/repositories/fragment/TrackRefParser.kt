/*
 * Maps PlayoutModelV2.Track, which pairs __typename with a TrackModelV2 fragment held in one JSON
 * object. fromJson reads __typename, rewinds, and hands the object to ArtistAdapter for the
 * fragment fields. The rewind only works because PlayheadItemParser wraps this adapter in a
 * buffering ObjectAdapter. toJson writes __typename and the fragment into one flat object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TrackRefParser : Adapter<PlayoutModelV2.Track> {
    val responseKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayoutModelV2.Track {
        var typename: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // read the same object again for the fragment fields
        reader.rewind()
        // ArtistAdapter starts again at the first key, so fragment fields placed before __typename
        // are still read.
        val parserWithJson = ArtistAdapter
        val json = parserWithJson.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException if __typename is missing.
        return PlayoutModelV2.Track(typename!!, json,)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayoutModelV2.Track) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // ArtistAdapter's keys are written beside __typename, not in a nested object.
        ArtistAdapter.toJson(writer, customScalarAdapters,
            value.trackModelV2)
    }
}
