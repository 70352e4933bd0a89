package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.b
import com.apollographql.apollo3.api.d
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.o
import com.apollographql.apollo3.api.y
import com.drarerex.android.repositories.fragment.PromotionCollectionModelV2.GetPromotions

/**
 * Only slug and type are required here; getPromotions may be absent or null and passes through as
 * null.
 */
object PromotionsModelAdapter : b<PromotionCollectionModelV2> {
    @JvmField
    val fieldNames = listOf("slug", "type", "getPromotions")

    override fun a(reader: JsonReader, customScalarAdapters: o): PromotionCollectionModelV2 =
        fromJson(reader, customScalarAdapters)

    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: o): PromotionCollectionModelV2 {
        var slug: String? = null
        var type: String? = null
        var getPromotions: GetPromotions? = null
        loop@ while(true){
            when(reader.B0(fieldNames)) {
                0 -> slug = d.a_4.a(reader, customScalarAdapters)
                1 -> type = d.a_4.a(reader, customScalarAdapters)
                // The d.b wrapper lets a JSON null come back as null rather than failing inside
                // PromotionsAdapter.
                2 -> getPromotions = d.b(y(PromotionsAdapter, false)).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing slug or type throws NullPointerException at the !!.
        return PromotionCollectionModelV2(
            slug = slug!!,
            type = type!!,
            getPromotions = getPromotions
        )
    }
}
