/*
 * Reads and writes PromotionModelOverviewV2.OnTag, which pairs __typename with a
 * TagModelOverviewV2 fragment held in the same flat JSON object. fromJson first pulls __typename,
 * then rewinds and lets ConfigModelV2Parser read the whole object again. toJson writes __typename
 * followed by the fragment fields, with no nesting.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigWrapperParser : Adapter<PromotionModelOverviewV2.OnTag> {
    val responseKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionModelOverviewV2.OnTag {
        var typename: String? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // read the same object again for the fragment fields
        reader.rewind()
        // Starting again from the top of the object means fragment fields that came before
        // __typename are not lost.
        val parserWithJson = ConfigModelV2Parser
        val config = parserWithJson.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException if the object had no __typename.
        return PromotionModelOverviewV2.OnTag(typename!!, config)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                        value: PromotionModelOverviewV2.OnTag
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's keys go into the same object right after __typename, mirroring the flat
        // shape that fromJson reads.
        ConfigModelV2Parser.toJson(writer, customScalarAdapters,
            value.tagModelOverviewV2)
    }
}
