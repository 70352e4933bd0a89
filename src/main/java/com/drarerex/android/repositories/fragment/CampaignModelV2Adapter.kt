/*
 * Fills a CampaignModelV2 from JSON by walking its fields once and choosing a branch by each
 * name's index in RESPONSE_NAMES. Scalars use the library's string and any adapters, while images
 * and config entries go through ImageAdapter and ConfigV2Adapter inside buffered object adapters.
 * fromJson forwards to read, and serialising back is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

internal object CampaignModelV2Adapter : Adapter<CampaignModelV2> {
    /**
     * Index order drives the when branches: "id" is 0 and "options" is 6.
     */
    val RESPONSE_NAMES =
        listOf(
            "id", "title", "uri", "images", "config", "dynamicPopupJson",
            "options",
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CampaignModelV2 = read(reader, customScalarAdapters)

    fun read(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CampaignModelV2 {
        var id: String? = null
        var title: String? = null
        var uri: String? = null
        var images: List<CampaignModelV2.Image?>? = null
        var config: List<CampaignModelV2.Config?>? = null
        // This is typed Any? because dynamicPopupJson is read as arbitrary JSON rather than as a
        // typed object.
        var dynamicPopupJson: Any? = null
        var options: List<String?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> uri = StringAdapter.fromJson(reader, customScalarAdapters)
                // Buffering with true lets the nested reader be rewound. A JSON null gives a null
                // list, and null elements are kept.
                3 ->
                    images =
                        ObjectAdapter(ImageAdapter, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                4 ->
                    config =
                        ObjectAdapter(ConfigV2Adapter, true)
                            .nullable()
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter turns the value into plain Kotlin values such as maps, lists,
                // strings, numbers or booleans, or null.
                5 -> dynamicPopupJson = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // Both the list and its entries may be null; for example, ["a", null] becomes
                // listOf("a", null).
                6 ->
                    options =
                        NullableStringAdapter
                            .list()
                            .nullable()
                            .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, title and uri are required, so a missing one makes !! throw NullPointerException.
        // The list and popup fields simply stay null when absent.
        return CampaignModelV2(
            id = id!!,
            title = title!!,
            uri = uri!!,
            images = images,
            config = config,
            dynamicPopupJson = dynamicPopupJson,
            options = options,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CampaignModelV2,
    ): Unit = throw UnsupportedOperationException()
}
