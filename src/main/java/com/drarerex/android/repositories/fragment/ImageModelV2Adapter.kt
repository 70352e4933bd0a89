/*
 * Converts ImageModelV2 to and from JSON using three required string fields: id, imageType and
 * uri. Reading collects the fields in a loop, then checks that all three were present. Writing
 * emits them in the fixed order id, imageType, uri.
 */
package com.drarerex.android.repositories.fragment

object ImageModelV2Adapter : com.apollographql.apollo3.api.Adapter<ImageModelV2> {
    /**
     * The branch numbers below depend on this order: 0 is id, 1 is imageType and 2 is uri.
     * Reordering the list alone would swap fields.
     */
    val keys
        : List<String> =
        listOf("id", "imageType", "uri")


    /**
     * Reads id, imageType and uri in any order; selectName returns each key's index in keys.
     */
    override fun fromJson(reader: com.apollographql.apollo3.api.json.JsonReader,  customScalarAdapters:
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
      // If any of the three fields was absent, !! throws NullPointerException, so a partial image
      // is never built.
      return ImageModelV2(
        id = id!!,
        imageType = imageType!!,
        uri = uri!!
      )
    }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ImageModelV2) {
    // Only names and values are written here, with no beginObject or endObject call. The caller
    // must already have opened the enclosing JSON object.
    writer.name("id")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("imageType")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.imageType)
    writer.name("uri")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, value.uri)
  }


}
