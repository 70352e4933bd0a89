package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.b
import com.apollographql.apollo3.api.d
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.o
import com.drarerex.android.repositories.fragment.CollectionModel.Show

/**
 * Always reads ItemModel fields regardless of __typename; there is no type condition.
 */
object CollectionAdapter : b<Show> {
    @JvmField
    val typenameField = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: o): Show {
        var __typename: String? = null
        loop@ while(true){
            when(reader.B0(typenameField)) {
                0 -> __typename = d.a_4.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds after the typename pass so ItemModelAdapter starts at the beginning of the
        // object.
        reader.r()
        val itemModel = ItemModelAdapter.read(reader,
            customScalarAdapters)
        // A missing __typename surfaces as NullPointerException from the !!.
        return Show(
            __typename = __typename!!,
            itemModel = itemModel,
        )
    }
}
