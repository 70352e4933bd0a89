/*
 * Reads and writes ClipModelV2.Progress, which pairs __typename with a ProgressModelV2 fragment
 * from the same JSON object. fromJson takes __typename, rewinds the reader, then lets
 * ProgressModelV2Adapter parse the object from its start. toJson puts __typename first and the
 * fragment fields after it, all in the one object the caller opened.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnionParser : Adapter<ClipModelV2.Progress> {
    val responseKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelV2.Progress {
        var typename: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // read the same object again for the fragment fields
        reader.rewind()
        // Re-reading from the start lets ProgressModelV2Adapter see keys that came before
        // __typename.
        val parserWithJson = ProgressModelV2Adapter
        val json = parserWithJson.fromJson(reader, customScalarAdapters)

        // A missing __typename causes a NullPointerException here.
        return ClipModelV2.Progress(typename!!, json)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipModelV2.Progress) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields follow __typename at the same level, matching the flat shape that
        // fromJson expects.
        ProgressModelV2Adapter.toJson(writer, customScalarAdapters,
            value.progressModelV2)
    }
}
