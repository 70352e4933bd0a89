/*
 * Reads a config entry in two passes: first only its __typename, then, after rewinding, the whole
 * object again through ConfigEntryAdapter. Both results are wrapped in ConfigModelV2.Entry. The
 * declared type is Any, so callers receive the entry without a typed result.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ConfigAdapter : Adapter<Any> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Any {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Read the same object again for the fragment fields.
        reader.rewind()
        // This call needs a buffered reader. It sees every field of the object, including those
        // the first loop did not match.
        val configModel = ConfigEntryAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes !! throw NullPointerException.
        return ConfigModelV2.Entry(
            __typename = __typename!!,
            configEntryModelV2 = configModel,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any,
    ): Unit = throw UnsupportedOperationException()
}
