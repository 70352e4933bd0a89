package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Produces a PodcastModelV2.Image: __typename first, then the same object read again as an image model.
 */
object ImageAdapter2 : Adapter<Any> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Read the same object again as the fragment model
        reader.rewind()
        val asImageModelV2 = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException.
        return PodcastModelV2.Image(
            __typename = typename!!,
            imageModelV2 = asImageModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        throw UnsupportedOperationException()
    }
}
