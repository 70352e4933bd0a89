/*
 * Wraps an overview image: it reads __typename, rewinds, and decodes the whole object again as
 * ImageModelV2 through ImageModelV2Adapter, pairing both in OverviewImage. It needs a buffered,
 * rewindable reader, and writing is unsupported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageAdapter3 : Adapter<OverviewCollectionModelV2.OverviewImage> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OverviewCollectionModelV2.OverviewImage {
    // Stays null if the object lacks __typename, which then fails with NullPointerException at the
    // !! below, after the image model has already been decoded.
    var typename_: String? = null
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val _imageModelV2: ImageModelV2 = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)
    return OverviewCollectionModelV2.OverviewImage(
      typename = typename_!!,
      imageModelV2 = _imageModelV2
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: OverviewCollectionModelV2.OverviewImage) {
    throw UnsupportedOperationException()
  }
}
