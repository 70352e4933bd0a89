/*
 * Maps PromotionModelOverviewV2.OnPodcast to and from one JSON object holding both __typename and
 * the podcast fragment fields. fromJson reads __typename, rewinds, and then lets
 * CollectionDataAdapter parse the same object for the fragment. toJson writes __typename and then
 * delegates, so both parts share one object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContainerParser : Adapter<PromotionModelOverviewV2.OnPodcast> {
    val responseKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionModelOverviewV2.OnPodcast {
        var typename: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // read the same object again for the fragment fields
        reader.rewind()
        // Because of the rewind, CollectionDataAdapter sees the object from its first key,
        // including any keys placed before __typename.
        val parserWithJson = CollectionDataAdapter
        val json = parserWithJson.fromJson(reader, customScalarAdapters)

        // typename!! fails with NullPointerException when __typename is absent.
        return PromotionModelOverviewV2.OnPodcast(typename!!, json,)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: PromotionModelOverviewV2.OnPodcast
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No beginObject here: CollectionDataAdapter's fields land beside __typename in the object
        // the caller opened.
        CollectionDataAdapter.toJson(writer, customScalarAdapters,
            value.podcastModelV2)
    }
}
