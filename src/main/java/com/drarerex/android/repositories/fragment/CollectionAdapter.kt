/*
 * Turns one JSON object into a ShowCollectionModelV2.Show. It reads __typename first, then rewinds
 * and hands the whole object to ItemModelAdapter, which supplies the showModelV2 part. Writing
 * back to JSON is not supported and throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.drarerex.android.repositories.fragment.ShowCollectionModelV2.Show

/**
 * Always reads ShowModelV2 fields regardless of __typename; there is no type condition.
 */
object CollectionAdapter : com.apollographql.apollo3.api.Adapter<Show> {
    @JvmField
    val typenameField = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): Show {
        var __typename: String? = null
        loop@ while(true){
            when(reader.selectName(typenameField)) {
                0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinding returns to the start of the object, so ItemModelAdapter sees every field,
        // including the __typename the loop above already consumed.
        reader.rewind()
        val itemModel = ItemModelAdapter.fromJson(reader,
            customScalarAdapters)
        // __typename!! throws NullPointerException when the key was absent, and that happens only
        // after ItemModelAdapter has already read the object.
        return Show(
            __typename = __typename!!,
            showModelV2 = itemModel,
        )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: Show) {
      throw UnsupportedOperationException()
    }
}
