/*
 * Builds a ClipModelOverviewV2.Image from one object. It first scans the object only for
 * __typename. Then it rewinds and lets ImageModelV2Adapter read the same object in full as an
 * ImageModelV2. toJson throws.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

object SecondVariantAdapter : Adapter<ClipModelOverviewV2.Image> {
  val TYPENAME_LIST = listOf(
      "__typename"
  )
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2.Image {
    var typename: String? = null
    // Only index 0 is kept; any other result ends this pass and leaves the full read to
    // ImageModelV2Adapter after the rewind.
    while (true) {
      when (reader.selectName(TYPENAME_LIST)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Go back to the start of the object so the fragment adapter reads it whole
    reader.rewind()
    val image_ImageModelV2: ImageModelV2 = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    // If __typename was absent, typename!! throws here, after the image fields have already been
    // parsed.
    return ClipModelOverviewV2.Image(
      typename!!,
      image_ImageModelV2
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ClipModelOverviewV2.Image) {
    throw UnsupportedOperationException()
  }
}
