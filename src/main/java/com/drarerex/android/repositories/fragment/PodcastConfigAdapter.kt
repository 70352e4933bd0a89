/*
 * Turns each config entry of a podcast into PodcastModelV2.Config, with EntriesModelAdapter
 * supplying the ConfigModelV2 part. There is no JSON output, because toJson throws.
 */
package com.drarerex.android.repositories.fragment

/**
 * Config wrapper: __typename first, then the object re-read as a ConfigModelV2.
 */
object PodcastConfigAdapter : com.apollographql.apollo3.api.Adapter<PodcastModelV2.Config> {
  val keys: List<String> = listOf("__typename")

  override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): PodcastModelV2.Config {
    var __typename: String? = null
    while(true) {
      when (reader.selectName(keys)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If __typename never appeared, the __typename!! below throws NullPointerException before
    // EntriesModelAdapter runs.
    reader.rewind()
    return PodcastModelV2.Config(
      __typename = __typename!!,
      configModelV2 = EntriesModelAdapter.fromJson(reader, customScalarAdapters)
    )
  }
  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PodcastModelV2.Config) {
    throw UnsupportedOperationException()
  }
}
