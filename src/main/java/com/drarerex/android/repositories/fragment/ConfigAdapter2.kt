/*
 * Parses and writes a SectionModelV2.Config, which is a __typename plus ConfigModelV2 fields taken
 * from the same JSON object. fromJson first scans for __typename, rewinds, and then hands the
 * whole object to EntriesModelAdapter.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigAdapter2 : Adapter<SectionModelV2.Config> {

    val TYPE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionModelV2.Config {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(TYPE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinding returns the reader to the start of the object, so EntriesModelAdapter sees
        // every field, including those the scan skipped.
        reader.rewind()

        val configModelV2 = EntriesModelAdapter.fromJson(reader, customScalarAdapters)

        // The __typename!! throws if the object had no __typename key.
        return SectionModelV2.Config(
            __typename = __typename!!,
            configModelV2 = configModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionModelV2.Config) {
        // Writes into an object the caller has already opened, and the fragment's fields follow
        // __typename in that same object.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        EntriesModelAdapter.toJson(writer, customScalarAdapters, value.configModelV2)
    }
}
