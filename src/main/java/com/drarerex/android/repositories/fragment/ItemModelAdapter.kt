/*
 * Turns a show object into ShowModelV2, reading twelve fields in one pass and matching each by its
 * index in RESPONSE_NAMES. Four strings are required, the four time and date strings are optional,
 * and the four lists (media, images, config and references) each go to their own buffered object
 * adapter. ItemWrapperAdapter calls fromJson after rewinding, and read is also public for direct
 * use. Writing back is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

internal object ItemModelAdapter : Adapter<ShowModelV2> {
    /**
     * Each position equals the branch number below; for example, "broadcastStartDate" is 6 and
     * "references" is 11. Reordering this list without renumbering would store values in the wrong
     * fields.
     */
    val RESPONSE_NAMES =
        listOf(
            "id",
            "type",
            "title",
            "slug",
            "startTime",
            "endTime",
            "broadcastStartDate",
            "broadcastEndDate",
            "media",
            "images",
            "config",
            "references",
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ShowModelV2 = read(reader, customScalarAdapters)

    fun read(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ShowModelV2 {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var slug: String? = null
        var startTime: String? = null
        var endTime: String? = null
        // Date and time values stay as raw strings; no parsing happens here.
        var broadcastStartDate: String? = null
        var broadcastEndDate: String? = null
        var media: List<ShowModelV2.Medium?>? = null
        var images: List<ShowModelV2.Image?>? = null
        var config: List<ShowModelV2.Config?>? = null
        var references: List<ShowModelV2.Reference?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
                // Optional fields 4 to 7 accept JSON null and stay null when absent.
                4 -> startTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> endTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> broadcastStartDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> broadcastEndDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Each list branch uses the same chain: a nested adapter per element, each element
                // nullable, collected into a list, and the list nullable. A value like [obj, null]
                // therefore gives two entries, the second null.
                8 ->
                    media =
                        ObjectAdapter(ScheduleShowAdapter, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                // As with media, a JSON null here gives a null images list rather than an empty
                // one.
                9 ->
                    images =
                        ObjectAdapter(ScheduleFragmentAdapter, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                10 ->
                    config =
                        ObjectAdapter(ConfigAdapterV2, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                // References are read by StationTypenameAdapter through the same buffered,
                // nullable list chain.
                11 ->
                    references =
                        ObjectAdapter(StationTypenameAdapter, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, type, title and slug must all have been read, since any missing one makes !! throw
        // NullPointerException before the object is built.
        return ShowModelV2(
            id = id!!,
            type = type!!,
            title = title!!,
            slug = slug!!,
            startTime = startTime,
            endTime = endTime,
            broadcastStartDate = broadcastStartDate,
            broadcastEndDate = broadcastEndDate,
            media = media,
            images = images,
            config = config,
            references = references,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ShowModelV2,
    ): Unit = throw UnsupportedOperationException()
}
