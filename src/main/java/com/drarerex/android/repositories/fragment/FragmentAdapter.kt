/*
 * Parses a full StationModelV2 from one JSON object by matching each field name against
 * RESPONSE_NAMES and passing its value to a scalar adapter or a nested object adapter.
 * ObjectAdapter opens each child object. With buffered set to true it first copies the child, so
 * the wrapped adapter may rewind it, which ItemAdapter and ExternalEmbedAdapter2 rely on. Required
 * fields are checked only at the end, when the model is built.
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
import java.io.IOException

object FragmentAdapter : Adapter<StationModelV2> {
    /**
     * Each name's index is its branch number in fromJson, so inserting or reordering a name here
     * means renumbering the when branches to match.
     */
    val RESPONSE_NAMES: List<String> = listOf("id",
        "type",
        "title",
        "shortTitle",
        "slug",
        "media",
        "images",
        "config",
        "userPreference",
        "getPlayouts",
        "schedules",
        "references")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader,customScalarAdapters: CustomScalarAdapters): StationModelV2 {
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var shortTitle: String? = null
        var slug: String? = null
        var media: List<StationModelV2.StationMedium?>? = null
        var images: List<StationModelV2.StationImage?>? = null
        var config: List<StationModelV2.StationConfig?>? = null
        var userPreference: StationModelV2.StationUserPreference? = null
        var playouts: StationModelV2.StationPlayouts? = null
        var schedules: List<StationModelV2.StationSchedule?>? = null
        var references: List<StationModelV2.StationReference?>? = null
        while (true) {
            // Fields may come in any order, and a field that never appears keeps its null start
            // value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader,customScalarAdapters)
                1 -> type = StringAdapter.fromJson(reader,customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader,customScalarAdapters)
                // shortTitle is the only string read with NullableStringAdapter, so it alone
                // accepts a JSON null.
                3 -> shortTitle = NullableStringAdapter.fromJson(reader,customScalarAdapters)
                4 -> slug = StringAdapter.fromJson(reader,customScalarAdapters)
                // nullable().list().nullable() accepts a null list, and inside the array each
                // element may itself be null.
                5 -> media = ObjectAdapter(MediumAdapter,
                    true).nullable().list().nullable()
                    .fromJson(reader,customScalarAdapters)
                6 -> images =
                 ObjectAdapter(ReferenceAdapter,
                         true).nullable().list().nullable()
                         .fromJson(reader,customScalarAdapters)
                7 -> config =
               ObjectAdapter(ConfigAdapter3,
                            true).nullable().list().nullable()
                            .fromJson(reader,customScalarAdapters) as List<StationModelV2.StationConfig?>?
                8 -> userPreference =
                ObjectAdapter(StationUserPreferenceAdapter,
                            true).nullable()
                            .fromJson(reader,customScalarAdapters)
                // playouts uses an unbuffered ObjectAdapter with no nullable wrapper, so the
                // getPlayouts value must be a JSON object.
                9 -> playouts = ObjectAdapter(PlayoutsAdapter,
                    false)
                    .fromJson(reader,customScalarAdapters) as StationModelV2.StationPlayouts
                // schedules has no outer nullable, so its value must be an array, though the
                // elements in it may be null.
                10 ->
                    schedules =
                        ObjectAdapter(ItemAdapter,
                            true).nullable().list()
                            .fromJson(reader,customScalarAdapters)
                11 -> references = ObjectAdapter(ExternalEmbedAdapter2,
                    true).nullable().list().nullable()
                    .fromJson(reader,customScalarAdapters)
                else ->
                    break
            }
        }

        // id, type, title, slug, playouts and schedules are required, and any of them left null
        // throws NullPointerException here. The other fields stay null when absent.
        return StationModelV2(
            id = id!!,
            type = type!!,
            title = title!!,
            shortTitle = shortTitle,
            slug = slug!!,
            media = media,
            images=images,
            config = config,
            userPreference = userPreference,
            playouts = playouts!!,
            schedules = schedules!!,
            references = references
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StationModelV2) {
        throw UnsupportedOperationException()
    }
}
