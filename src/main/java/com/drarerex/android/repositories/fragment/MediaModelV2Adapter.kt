/*
 * Parses a JSON object with the string fields id, source and uri into the MediaModelV2 that
 * StationModelV2.StationMedium holds. Writing back to JSON is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MediaModelV2Adapter : Adapter<MediaModelV2> {
    val RESPONSE_NAMES = listOf("id", "source", "uri")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MediaModelV2 {
        var id: String? = null
        var source: String? = null
        var uri: String? = null

        // Fields may arrive in any order, because selectName maps each name to its index in
        // RESPONSE_NAMES. For example, {"uri":"u","id":"i","source":"s"} sets all three. The loop
        // stops at the first result outside 0..2.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> source = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> uri = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // All three fields are required. If source is missing, for example, source!! throws
        // NullPointerException.
        return MediaModelV2(
            id = id!!,
            source = source!!,
            uri = uri!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MediaModelV2) {
        throw UnsupportedOperationException()
    }
}
