package com.drarerex.android.repositories.fragment

class ImageModelV2Adapter : com.apollographql.apollo3.api.Adapter<ImageModelV2> {
  companion object {
    val keys
        : List<String> =
        listOf("id", "imageType", "uri")


    /**
     * Reads id, imageType and uri in any order; B0 returns each key's index in keys.
     */
    @JvmStatic
    fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,  customScalarAdapters:
        com.apollographql.apollo3.api.CustomScalarAdapters): ImageModelV2 {
      var id: String? = null
      var imageType: String? = null
      var uri: String? = null
      @Suppress("NAME_SHADOWING")
      while(true) {
        when (reader.selectName(keys)) {
          0 -> id = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> imageType = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> uri = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Any of the three fields missing from the response makes !! throw NullPointerException.
      return ImageModelV2(
        id = id!!,
        imageType = imageType!!,
        uri = uri!!
      )
    }
  }

  override   fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,
                  customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters)
      = fromJson(reader, customScalarAdapters)


}
