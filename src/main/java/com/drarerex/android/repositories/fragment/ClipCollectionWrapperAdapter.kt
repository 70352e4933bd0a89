package com.drarerex.android.repositories.fragment

/**
 * Reads __typename, then rewinds and parses the same object with FragmentAdapter.
 */
object ClipCollectionWrapperAdapter : com.apollographql.apollo3.api.b<StationCollectionModelV2.Station> {
  val keys: List<String> = listOf("__typename")

  override fun a(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.o): StationCollectionModelV2.Station {
    var __typename: String? = null
    while(true) {
      when (reader.B0(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.d.a_4.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without this rewind FragmentAdapter would start after __typename and miss fields.
    reader.r()
    return StationCollectionModelV2.Station(
      __typename = __typename!!,
      Station = FragmentAdapter.fromJson(reader, customScalarAdapters)
    )
  }
}
