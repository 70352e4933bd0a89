/*
 * Decodes a ShowCollectionModelV2.Reference. It reads __typename, and only when that type meets
 * the ExternalEmbed condition does it rewind and read the same object again through EmbedAdapter4
 * into onExternalEmbed. Any other type yields a Reference whose onExternalEmbed is null. toJson
 * throws UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.drarerex.android.repositories.fragment.ShowCollectionModelV2.OnExternalEmbed
import com.drarerex.android.repositories.fragment.ShowCollectionModelV2.Reference

object ExternalEmbedAdapter3 : com.apollographql.apollo3.api.Adapter<Reference> {
    @JvmField
    val typenameField = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): Reference {
        var __typename: String? = null
        loop@ while(true){
            when(reader.selectName(typenameField)) {
                0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing __typename fails here with IllegalStateException, because the type check below
        // cannot run without a name.
        checkNotNull(__typename) { "__typename was not found" }

        var onExternalEmbed: OnExternalEmbed? = null
        // Tests __typename against the condition's possible types, with the operation variables
        // taken from the adapter context.
        if(possibleTypes("ExternalEmbed").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onExternalEmbed = EmbedAdapter4.fromJson(reader, customScalarAdapters)
        }
        return Reference(
            __typename = __typename,
            onExternalEmbed = onExternalEmbed,
        )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: Reference) {
      throw UnsupportedOperationException()
    }
}
