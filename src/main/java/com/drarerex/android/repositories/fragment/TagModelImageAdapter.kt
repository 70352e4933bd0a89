/*
 * Produces a TagModelOverviewV2.Image by reading __typename, rewinding, passing the same object to
 * ImageModelV2Adapter and pairing the two. Only parsing is supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

object TagModelImageAdapter : Adapter<TagModelOverviewV2.Image> {
  val RESPONSE_FIELDS: kotlin.collections.List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): TagModelOverviewV2.Image {
    var __typename: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader,
            customScalarAdapters) as String
        else -> break
      }
    }

    // Needs a reader that can rewind. The image fragment is read from the object's start, so keys
    // both before and after __typename are seen.
    reader.rewind()
    val image = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    // Checked only after the image is parsed.
    val type_ = __typename!!

    return TagModelOverviewV2.Image(type_, image)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: TagModelOverviewV2.Image) {
    throw UnsupportedOperationException()
  }
}
