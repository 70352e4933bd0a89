package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.b
import com.apollographql.apollo3.api.d
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.m
import com.apollographql.apollo3.api.o
import com.drarerex.android.repositories.fragment.CollectionModel.OnExternalEmbed
import com.drarerex.android.repositories.fragment.CollectionModel.Reference

/**
 * Builds a Reference in two passes: first only __typename, then the ExternalEmbed fields if the
 * type matches.
 */
object ExternalEmbedAdapter3 : b<Reference> {
    @JvmField
    val typenameField = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: o): Reference {
        var __typename: String? = null
        loop@ while(true){
            when(reader.B0(typenameField)) {
                0 -> __typename = d.a_4.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Fails fast with IllegalStateException when the object has no __typename.
        checkNotNull(__typename) { "__typename was not found" }

        var onExternalEmbed: OnExternalEmbed? = null
        // onExternalEmbed stays null for any typename that does not match ExternalEmbed.
        if(m.b(m.c("ExternalEmbed"), customScalarAdapters.b.b(), __typename, customScalarAdapters.b)) {
            // Rewinds the reader so EmbedAdapter4 sees the whole object, not just what follows
            // __typename.
            reader.r()
            onExternalEmbed = EmbedAdapter4.fromJson(reader, customScalarAdapters)
        }
        return Reference(
            __typename = __typename,
            onExternalEmbed = onExternalEmbed,
        )
    }
}
