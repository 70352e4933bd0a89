/*
 * Converts between JSON and TagModelOverviewV2 through Apollo's Adapter interface. fromJson
 * gathers fields by name into nullable locals, in whatever order they arrive, then builds the
 * object. toJson writes the same six keys in a fixed order. The images and config lists hand each
 * element to TagModelImageAdapter and TagModelConfigAdapter. ConfigWrapperParser reuses this
 * adapter to read a tag's fragment fields after it has rewound the reader.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object ConfigModelV2Parser : Adapter<TagModelOverviewV2> {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this order. A new key must be appended together with a branch for its index.
     */
    val responseKeys = listOf("id", "type", "title", "slug", "images", "config")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TagModelOverviewV2 {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var slug: String? = null
        var images: List<TagModelOverviewV2.Image?>? = null
        var config: List<TagModelOverviewV2.Config?>? = null
        // The loop keeps reading until selectName gives an index outside 0..5, which breaks out
        // once no further listed key is found in the object.
        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
                // The chain reads a nullable list whose elements are also nullable. The true flag
                // makes ObjectAdapter buffer each element object, so the element adapter can
                // rewind it.
                4 -> images = ObjectAdapter(TagModelImageAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                5 -> config = ObjectAdapter(TagModelConfigAdapter, true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The !! throws NullPointerException if id, type, title or slug never appeared. images and
        // config may stay null.
        return TagModelOverviewV2(id!!, type!!, title!!, slug!!, images, config)
    }

    /**
     * Only names and values are written here, with no beginObject, so the caller must already have
     * opened the object. ConfigWrapperParser relies on this when it writes __typename into the
     * same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: TagModelOverviewV2
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("type")
        StringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("slug")
        StringAdapter.toJson(writer, customScalarAdapters, value.slug)
        writer.name("images")
        ObjectAdapter(TagModelImageAdapter, true).nullable().list().nullable().toJson(writer,
            customScalarAdapters, value.images)
        writer.name("config")
        ObjectAdapter(TagModelConfigAdapter, true).nullable().list().nullable().toJson(writer,
            customScalarAdapters, value.config)
    }
}
