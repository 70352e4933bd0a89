/*
 * Reads a PromotionCollectionModelV2 from one JSON object. It matches keys against fieldNames and
 * decodes each one with its own adapter. slug and type are required, while getPromotions may stay
 * null. toJson is not supported and throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.drarerex.android.repositories.fragment.PromotionCollectionModelV2.GetPromotions

object PromotionsModelAdapter : com.apollographql.apollo3.api.Adapter<PromotionCollectionModelV2> {
    @JvmField
    val fieldNames = listOf("slug", "type", "getPromotions")

    /**
     * Every value starts as null, so a key absent from the JSON can still be detected when the
     * result is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): PromotionCollectionModelV2 {
        var slug: String? = null
        var type: String? = null
        var getPromotions: GetPromotions? = null
        loop@ while(true){
            // Index 2 goes through ObjectAdapter with buffering off, so PromotionsAdapter reads
            // the object directly from the reader.
            when(reader.selectName(fieldNames)) {
                0 -> slug = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                // The NullableAdapter wrapper lets a JSON null come back as null rather than failing inside
                // PromotionsAdapter.
                2 -> getPromotions = com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ObjectAdapter(PromotionsAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing slug or type throws NullPointerException at !!. A missing or null
        // getPromotions simply stays null.
        return PromotionCollectionModelV2(
            slug = slug!!,
            type = type!!,
            getPromotions = getPromotions
        )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PromotionCollectionModelV2) {
      throw UnsupportedOperationException()
    }
}
