/*
 * Converts ExternalEmbedModel to and from a JSON object with two string fields, embedId and
 * embedType. fromJson only delegates to read. read loops until selectName stops matching a listed
 * key, then builds the model. toJson writes the two fields in a fixed order into an object the
 * caller has open.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmbedAdapter : Adapter<ExternalEmbedModel> {

    val EMBED_KEYS = listOf("embedId", "embedType")

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExternalEmbedModel {
        var embedId: String? = null
        var embedType: String? = null

        while (true) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value.
            when (reader.selectName(EMBED_KEYS)) {
                0 -> embedId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> embedType = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required, so a missing embedId or embedType makes the !! throw.
        return ExternalEmbedModel(embedId = embedId!!, embedType = embedType!!)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExternalEmbedModel {
        return read(reader, customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExternalEmbedModel) {
        writer.name("embedId")
        StringAdapter.toJson(writer, customScalarAdapters, value.embedId)
        writer.name("embedType")
        StringAdapter.toJson(writer, customScalarAdapters, value.embedType)
    }
}
