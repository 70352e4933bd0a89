/*
 * Builds a StationModelV2.StationConfig by reading one JSON object twice: first only its
 * __typename, then the whole object again through EntriesModelAdapter after a rewind. rewind works
 * only on a buffered reader, so the caller must supply one, for example through obj(true). toJson
 * is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigAdapter3 : Adapter<Any> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        var typename: String? = null

        while (true) {
            // Only __typename is recognised, so the loop ends at the first selectName result other
            // than 0.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Read the same object again as the fragment model
        reader.rewind()
        // This second pass sees __typename again along with every other field. A missing
        // __typename throws NullPointerException at the !! below, but only after this read.
        val asConfigModelV2 = EntriesModelAdapter.fromJson(reader, customScalarAdapters)
        return StationModelV2.StationConfig(
            typename = typename!!,
            configModelV2 = asConfigModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        throw UnsupportedOperationException()
    }
}
