/*
 * Reads an object whose clips field is a nullable list of nullable clip objects and wraps the
 * result in PodcastModelV2.GetClips. The loop stops at the first selectName result other than 0,
 * and serialization is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Declared as Adapter<Any> so it can be wrapped with obj(); callers must cast the result to
 * PodcastModelV2.GetClips.
 */
object MediaClipsAdapter : Adapter<Any> {
    val RESPONSE_NAMES = listOf("clips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        var clips: List<PodcastModelV2.Clip?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // PodcastClipAdapter parses each element inside a buffered obj(true) wrapper. The
                // outer nullable lets a JSON null clips give null, and the inner one lets a single
                // element be null. The cast is unchecked because the wrapped adapter yields Any.
                0 -> clips = PodcastClipAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters) as List<PodcastModelV2.Clip?>?
                else -> break
            }
        }

        return PodcastModelV2.GetClips(
            clips = clips
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        throw UnsupportedOperationException()
    }
}
