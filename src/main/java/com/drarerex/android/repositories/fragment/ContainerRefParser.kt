/*
 * Handles PromotionModelOverviewV2.OnOverviewCollection, whose __typename and overview-collection
 * fragment come from one shared JSON object. fromJson takes __typename first, rewinds the reader,
 * and has PlayoutCollectionModelAdapter parse that object again for the fragment. toJson reverses
 * this: it writes __typename, then the fragment's fields into the same object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContainerRefParser : Adapter<PromotionModelOverviewV2.OnOverviewCollection> {
    val responseKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PromotionModelOverviewV2.OnOverviewCollection {
        var typename: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // read the same object again for the fragment fields
        reader.rewind()
        // Reading from the start again keeps fragment keys that precede __typename in the input.
        val parserWithJson = PlayoutCollectionModelAdapter
        val json = parserWithJson.fromJson(reader, customScalarAdapters)

        // The !! turns a missing __typename into a NullPointerException.
        return PromotionModelOverviewV2.OnOverviewCollection(typename!!, json)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: PromotionModelOverviewV2.OnOverviewCollection
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment keys follow __typename in one flat object, so a reader using fromJson gets back
        // the same shape.
        PlayoutCollectionModelAdapter.toJson(writer, customScalarAdapters,
            value.overviewCollectionModelV2)
    }
}
