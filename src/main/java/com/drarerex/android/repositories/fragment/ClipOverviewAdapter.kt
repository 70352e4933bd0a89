/*
 * Builds a ClipCollectionModelV2.Clip by reading __typename, rewinding, and re-parsing the same
 * JSON object into a ClipModelOverviewV2 through ClipOverviewV2Adapter. Writing is unsupported.
 */
package com.drarerex.android.repositories.fragment

object ClipOverviewAdapter : com.apollographql.apollo3.api.Adapter<ClipCollectionModelV2.Clip> {
  val keys: List<String> = listOf("__typename")

  override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): ClipCollectionModelV2.Clip {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // ClipOverviewV2Adapter must see the object from its start, not from where the __typename loop
    // stopped.
    reader.rewind()
    // Arguments are evaluated in order, so a missing __typename throws NullPointerException before
    // ClipOverviewV2Adapter reads anything.
    return ClipCollectionModelV2.Clip(
      __typename = __typename!!,
      clipModelOverviewV2 = ClipOverviewV2Adapter.fromJson(reader, customScalarAdapters)
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ClipCollectionModelV2.Clip) {
    throw UnsupportedOperationException()
  }
}
