package com.drarerex.android.repositories.fragment

/**
 * Parses __typename, rewinds, then reads the object as a ClipOverviewV2 fragment.
 */
object ClipOverviewAdapter : com.apollographql.apollo3.api.b<ClipCollectionModelV2.Clip> {
  val keys: List<String> = listOf("__typename")

  override fun a(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.o): ClipCollectionModelV2.Clip {
    var __typename: String? = null
    while(true) {
      when (reader.B0(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.d.a_4.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind lets ClipOverviewV2Adapter parse the object from its first field.
    reader.r()
    return ClipCollectionModelV2.Clip(
      __typename = __typename!!,
      clipModelOverviewV2 = ClipOverviewV2Adapter.fromJson(reader, customScalarAdapters)
    )
  }
}
