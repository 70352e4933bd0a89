/*
 * Parses the StationCollection branch of a Collection2. After a first pass that keeps only
 * __typename, it rewinds and hands the object to ClipCollectionModelV2Adapter, whose result is
 * stored as stationCollectionModelV2.
 */
package com.drarerex.android.repositories.adapter

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.CollectionQuery
import com.drarerex.android.repositories.fragment.ClipCollectionModelV2Adapter

object StationCollectionRefAdapter :
  Adapter<CollectionQuery.OnStationCollection> {
  /**
   * Only __typename is matched in the first pass; any other selectName result ends the loop.
   */
  val typenameKeys: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionQuery.OnStationCollection {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(typenameKeys)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind works only when the reader is rewindable, which the buffered ObjectAdapter in
    // CollectionWrapperAdapter provides.
    reader.rewind()
    val stationCollectionModelV2 =
        ClipCollectionModelV2Adapter.fromJson(reader, customScalarAdapters)
    // A missing __typename fails here through !!.
    return CollectionQuery.OnStationCollection(
      __typename = __typename!!,
      stationCollectionModelV2 = stationCollectionModelV2
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CollectionQuery.OnStationCollection,
  ) {
    throw UnsupportedOperationException()
  }
}
