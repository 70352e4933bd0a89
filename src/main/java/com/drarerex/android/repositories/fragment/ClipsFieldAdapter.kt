/*
 * Wraps the clips array of a JSON object in a ClipCollectionModelV2.GetClips. It can only read,
 * because toJson throws. StationFragmentAdapter uses it for its getClips field.
 * ClipOverviewAdapter parses each array element.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ClipsFieldAdapter : Adapter<Any> {
    val RESPONSE_NAMES = listOf("clips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        var clips: List<ClipCollectionModelV2.Clip?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The list and each element may be null, so [x, null] gives two entries with the
                // second one null, and a null or absent clips leaves the list null. obj(true)
                // buffers each element, so the element adapter may rewind within it. The cast is
                // unchecked because the wrapped adapter is typed Any.
                0 -> clips = ClipOverviewAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters) as List<ClipCollectionModelV2.Clip?>?
                else -> break
            }
        }

        return ClipCollectionModelV2.GetClips(
            clips = clips
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        throw UnsupportedOperationException()
    }
}
