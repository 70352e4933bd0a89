/*
 * Turns one section object whose type matched StationCollection into OnStationCollection;
 * CollectionUnionAdapter calls it after already rewinding the reader. The __typename from a first
 * scan is paired with the full model from a second pass, so the reader must support rewind. A
 * missing __typename throws at the !! below.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Wraps a station collection section; the whole object is then decoded again as
 * StationCollectionModelV2 (by ClipCollectionModelV2Adapter).
 */
object StationCollectionAdapter : Adapter<SectionModelV2.OnStationCollection> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SectionModelV2.OnStationCollection {
    var typename_: String? = null
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // This second rewind is needed because the typename loop leaves the reader where its scan
    // stopped.
    reader.rewind()
    val stationCollectionModelV2: StationCollectionModelV2 =
        ClipCollectionModelV2Adapter.fromJson(reader, customScalarAdapters)
    return SectionModelV2.OnStationCollection(
      __typename = typename_!!,
      stationCollectionModelV2 = stationCollectionModelV2
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: SectionModelV2.OnStationCollection) {
    throw UnsupportedOperationException()
  }
}
