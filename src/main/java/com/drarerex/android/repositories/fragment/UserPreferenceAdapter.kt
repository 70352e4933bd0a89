/*
 * Parses the podcast-collection case of a SectionModelV2 section. After reading __typename, it
 * rewinds and passes the same object to CollectionAdapter2 to fill podcastCollectionModelV2. The
 * class wraps a companion function that does the work, and serialization is not supported.
 */
package com.drarerex.android.repositories.fragment

class UserPreferenceAdapter : com.apollographql.apollo3.api.Adapter<SectionModelV2.OnPodcastCollection> {
  companion object {
    val keys
        : List<String> = listOf("__typename")


    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,  customScalarAdapters:
        com.apollographql.apollo3.api.CustomScalarAdapters): SectionModelV2.OnPodcastCollection {
      var __typename: String? = null
      @Suppress("NAME_SHADOWING")
      while(true) {
        when (reader.selectName(keys)) {
          0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets CollectionAdapter2 read the object from its first field, not from where the
      // __typename loop stopped. A missing __typename throws NullPointerException at the !! below.
      reader.rewind()
      return SectionModelV2.OnPodcastCollection(
        __typename = __typename!!,
        podcastCollectionModelV2 = CollectionAdapter2.fromJson(reader, customScalarAdapters)
      )
    }
  }

  override   fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
                  customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters)
      : SectionModelV2.OnPodcastCollection = Companion.fromJson(reader, customScalarAdapters)

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: SectionModelV2.OnPodcastCollection) {
      throw UnsupportedOperationException()
    }
}
