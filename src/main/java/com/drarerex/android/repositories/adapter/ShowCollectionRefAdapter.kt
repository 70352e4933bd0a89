/*
 * Parses the ShowCollection branch of a Collection2 in two passes over one object. A first pass
 * keeps only __typename; then the reader is rewound and ShowDetailsAdapter reads the full object
 * into showCollectionModelV2.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.CollectionQuery
import com.drarerex.android.repositories.fragment.ShowDetailsAdapter

object ShowCollectionRefAdapter : Adapter<CollectionQuery.OnShowCollection> {
  val typenameKeys: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionQuery.OnShowCollection {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(typenameKeys)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without this rewind, ShowDetailsAdapter would start where the typename pass stopped rather
    // than at the object's first field.
    reader.rewind()
    val showCollectionModelV2 = ShowDetailsAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! throws NullPointerException if the field was absent.
    return CollectionQuery.OnShowCollection(
      __typename = __typename!!,
      showCollectionModelV2 = showCollectionModelV2
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionQuery.OnShowCollection,
  ) {
    throw UnsupportedOperationException()
  }
}
