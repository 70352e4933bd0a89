/*
 * Parses a clip collection object into ClipCollectionModelV2. Title, slug and type are required
 * strings, and getClips is an optional nested object that ClipsFieldAdapter parses. Fields are
 * matched by name in any order, and serialization throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object StationFragmentAdapter : Adapter<ClipCollectionModelV2> {
    val RESPONSE_NAMES = listOf("title", "slug", "type", "getClips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipCollectionModelV2 {
        var title: String? = null
        var slug: String? = null
        var type: String? = null
        var getClips: ClipCollectionModelV2.GetClips? = null

        // The loop ends at the first selectName result outside 0..3. A key that appears twice
        // overwrites its earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() is unbuffered here, which is enough because ClipsFieldAdapter never
                // rewinds. The cast is needed because that adapter is typed Any, and a null or
                // absent getClips stays null.
                3 -> getClips = ClipsFieldAdapter.obj().nullable().fromJson(reader, customScalarAdapters) as ClipCollectionModelV2.GetClips?
                else -> break
            }
        }

        // A missing title, slug or type makes the matching !! throw NullPointerException.
        return ClipCollectionModelV2(
            title = title!!,
            slug = slug!!,
            type = type!!,
            getClips = getClips
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipCollectionModelV2) {
        throw UnsupportedOperationException()
    }
}
