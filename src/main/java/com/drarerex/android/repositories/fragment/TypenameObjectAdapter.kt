/*
 * Parses the clip-collection case of a SectionModelV2 section. __typename is read, the reader is
 * rewound, and StationFragmentAdapter reads the same object into clipCollectionModelV2. The
 * instance fromJson only delegates to the companion function. toJson always throws
 * UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

class TypenameObjectAdapter : com.apollographql.apollo3.api.Adapter<SectionModelV2.OnClipCollection> {
  companion object {
    val keys
        : List<String> = listOf("__typename")


    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,  customScalarAdapters:
        com.apollographql.apollo3.api.CustomScalarAdapters): SectionModelV2.OnClipCollection {
      var __typename: String? = null
      @Suppress("NAME_SHADOWING")
      while(true) {
        when (reader.selectName(keys)) {
          0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets StationFragmentAdapter start at the object's first field. A missing
      // __typename then makes the !! below throw NullPointerException before that adapter runs.
      reader.rewind()
      return SectionModelV2.OnClipCollection(
        __typename = __typename!!,
        clipCollectionModelV2 = StationFragmentAdapter.fromJson(reader, customScalarAdapters)
      )
    }
  }

  override   fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
                  customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters)
      : SectionModelV2.OnClipCollection = Companion.fromJson(reader, customScalarAdapters)

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: SectionModelV2.OnClipCollection) {
      throw UnsupportedOperationException()
    }
}
