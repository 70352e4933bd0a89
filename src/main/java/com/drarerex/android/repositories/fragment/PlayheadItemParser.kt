/*
 * Reads and writes PlayoutModelV2. fromJson collects seven fields in any order into nullable
 * locals, then builds the model. id, playoutType, currentlyPlaying and broadcastDate are required,
 * while track, item and durationMilliseconds may be null. track is read through TrackRefParser
 * with buffering, because that adapter rewinds its object. item goes through PlayoutItemAdapter
 * unbuffered. toJson writes the seven keys in list order into an object the caller has already
 * opened.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

object PlayheadItemParser : Adapter<PlayoutModelV2> {
    /**
     * Each key's index here is the branch number in fromJson, so reordering the list without
     * updating the branches would assign values to the wrong fields.
     */
    val responseKeys = listOf("id", "track", "item", "durationMilliseconds", "playoutType", "currentlyPlaying", "broadcastDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayoutModelV2 {
        var id: String? = null
        var track: PlayoutModelV2.Track? = null
        var item: PlayoutModelV2.Item? = null
        var durationMilliseconds: Int? = null
        var playoutType: String? = null
        var currentlyPlaying: Boolean? = null
        var broadcastDate: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // TrackRefParser calls rewind inside the track object, so this ObjectAdapter is
                // built with buffering set to true.
                1 -> track = ObjectAdapter(TrackRefParser, true).nullable().fromJson(reader, customScalarAdapters)
                // With false, PlayoutItemAdapter reads straight from the stream and receives no
                // buffered copy it could rewind.
                2 -> item = ObjectAdapter(PlayoutItemAdapter, false).nullable().fromJson(reader, customScalarAdapters)
                // NullableIntAdapter keeps a JSON null as null. The String and Boolean adapters
                // used for the other scalars expect a value.
                3 -> durationMilliseconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> playoutType = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> currentlyPlaying = BooleanAdapter.fromJson(reader, customScalarAdapters)
                6 -> broadcastDate = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Required fields are checked only here. For example, an object lacking broadcastDate is
        // read to its end and then throws NullPointerException at this line.
        return PlayoutModelV2(id!!, track, item, durationMilliseconds, playoutType!!, currentlyPlaying!!, broadcastDate!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: PlayoutModelV2
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("track")
        // The same adapter chain and flags as in fromJson, so written JSON can be read back by
        // this adapter.
        ObjectAdapter(TrackRefParser, true).nullable().toJson(writer, customScalarAdapters, value.track)
        writer.name("item")
        ObjectAdapter(PlayoutItemAdapter, false).nullable().toJson(writer,
            customScalarAdapters, value.item)
        writer.name("durationMilliseconds")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.durationMilliseconds)
        writer.name("playoutType")
        StringAdapter.toJson(writer, customScalarAdapters, value.playoutType)
        writer.name("currentlyPlaying")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.currentlyPlaying)
        writer.name("broadcastDate")
        StringAdapter.toJson(writer, customScalarAdapters, value.broadcastDate)
    }
}
