/*
 * Reads a station entry in two passes. The first pass captures only __typename. After rewinding,
 * FragmentAdapter reads the whole object again. Serialization throws
 * UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

object ClipCollectionWrapperAdapter : com.apollographql.apollo3.api.Adapter<StationCollectionModelV2.Station> {
  val keys: List<String> = listOf("__typename")

  override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): StationCollectionModelV2.Station {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinding lets FragmentAdapter read this object from its first field. Without it, the second
    // pass would start where the __typename loop stopped.
    reader.rewind()
    return StationCollectionModelV2.Station(
      __typename = __typename!!,
      stationModelV2 = FragmentAdapter.fromJson(reader, customScalarAdapters)
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: StationCollectionModelV2.Station) {
    throw UnsupportedOperationException()
  }
}
