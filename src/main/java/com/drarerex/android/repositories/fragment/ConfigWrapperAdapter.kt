/*
 * Parses the playout-collection case of a SectionModelV2 section. It records __typename, rewinds
 * the reader, then lets PlayoutModelAdapter read the same object into playoutCollectionModelV2.
 * The class instance forwards fromJson to its companion, so the companion function can be called
 * directly. toJson always throws UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

class ConfigWrapperAdapter : com.apollographql.apollo3.api.Adapter<SectionModelV2.OnPlayoutCollection> {
  companion object {
    val keys
        : List<String> = listOf("__typename")


    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,  customScalarAdapters:
        com.apollographql.apollo3.api.CustomScalarAdapters): SectionModelV2.OnPlayoutCollection {
      var __typename: String? = null
      @Suppress("NAME_SHADOWING")
      while(true) {
        when (reader.selectName(keys)) {
          0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // PlayoutModelAdapter must start at the object's first field, because the __typename pass
      // has already consumed input.
      reader.rewind()
      return SectionModelV2.OnPlayoutCollection(
        __typename = __typename!!,
        playoutCollectionModelV2 = PlayoutModelAdapter.fromJson(reader,
            customScalarAdapters)
      )
    }
  }

  override   fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
                  customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters)
      : SectionModelV2.OnPlayoutCollection = Companion.fromJson(reader, customScalarAdapters)

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: SectionModelV2.OnPlayoutCollection) {
      throw UnsupportedOperationException()
    }
}
