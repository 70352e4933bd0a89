/*
 * Reads the query's top-level data object, keeping only the collection field and handing that to
 * CollectionItemAdapter. Other fields are not stored, and writing is unsupported.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.CollectionQuery

object CollectionWrapperAdapter : Adapter<CollectionQuery.CollectionData> {
  val collectionKeys: List<String> = listOf("collection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionQuery.CollectionData {
    var collection: CollectionQuery.Collection2? = null
    while (true) {
      when (reader.selectName(collectionKeys)) {
        // NullableAdapter maps a JSON null to a null collection, and the buffered ObjectAdapter
        // (true) holds the object so CollectionItemAdapter can rewind it.
        0 -> collection = com.apollographql.apollo3.api.NullableAdapter(ObjectAdapter(CollectionItemAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the field never appears, collection stays null.
    return CollectionQuery.CollectionData(collection)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionQuery.CollectionData,
  ) {
    throw UnsupportedOperationException()
  }
}
