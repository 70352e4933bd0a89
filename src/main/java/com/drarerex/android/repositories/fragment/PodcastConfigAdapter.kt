package com.drarerex.android.repositories.fragment

/**
 * Config wrapper: __typename first, then the object re-read as an EntriesModel.
 */
object PodcastConfigAdapter : com.apollographql.apollo3.api.b<PodcastModelV2.Config> {
  val keys: List<String> = listOf("__typename")

  override fun a(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.o): PodcastModelV2.Config {
    var __typename: String? = null
    while(true) {
      when (reader.B0(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.d.a_4.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so EntriesModelAdapter starts from the beginning of the object.
    reader.r()
    return PodcastModelV2.Config(
      __typename = __typename!!,
      configModelV2 = EntriesModelAdapter.fromJson(reader, customScalarAdapters)
    )
  }
}
