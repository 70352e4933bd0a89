/*
 * Turns one JSON object into SectionModelV2.OnPromotionCollection. The first loop captures only
 * __typename. rewind then goes back to the start of the object so that PromotionsModelAdapter can
 * parse all of its fields, including those the loop skipped. rewind needs a buffered reader such
 * as the one obj(true) supplies. toJson throws unconditionally.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmbedAdapter2 : Adapter<SectionModelV2.OnPromotionCollection> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionModelV2.OnPromotionCollection {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Read the same object again as the fragment model
        reader.rewind()
        // Runs only after the loop has finished. If __typename was absent, nothing is returned,
        // because typename!! throws NullPointerException.
        val asPromotionCollectionModelV2 = PromotionsModelAdapter.fromJson(reader, customScalarAdapters)
        return SectionModelV2.OnPromotionCollection(
            __typename = typename!!,
            promotionCollectionModelV2 = asPromotionCollectionModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionModelV2.OnPromotionCollection) {
        throw UnsupportedOperationException()
    }
}
