/*
 * Converts ClipModelV2.Medium, which pairs __typename with a MediaModelV2 fragment stored in the
 * same JSON object. fromJson reads __typename, rewinds, and passes the object to
 * MediaModelV2Adapter. toJson writes __typename and then the fragment fields without opening a
 * nested object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MediaItemParser : Adapter<ClipModelV2.Medium> {
    val responseKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelV2.Medium {
        var typename: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // read the same object again for the fragment fields
        reader.rewind()
        // After the rewind, MediaModelV2Adapter reads every key of the object, including those
        // placed before __typename.
        val parserWithJson = MediaModelV2Adapter
        val json = parserWithJson.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException if __typename was never read.
        return ClipModelV2.Medium(typename!!, json)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipModelV2.Medium) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's keys share the caller's object with __typename.
        MediaModelV2Adapter.toJson(writer, customScalarAdapters,
            value.mediaModelV2)
    }
}
