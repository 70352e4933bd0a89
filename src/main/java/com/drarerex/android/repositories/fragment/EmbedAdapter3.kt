/*
 * Builds an overview config wrapper by reading __typename, then decoding the same JSON object as
 * ConfigModelV2 through EntriesModelAdapter. The reader must be rewindable, so the object needs to
 * have been buffered. A missing __typename makes !! throw, and toJson is unsupported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmbedAdapter3 : Adapter<OverviewCollectionModelV2.OverviewConfig> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OverviewCollectionModelV2.OverviewConfig {
    var typename_: String? = null
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinding returns to the object's start, so EntriesModelAdapter reads every field rather
    // than resuming where the typename scan stopped.
    reader.rewind()
    val _configModelV2: ConfigModelV2 =
        EntriesModelAdapter.fromJson(reader, customScalarAdapters)

    return OverviewCollectionModelV2.OverviewConfig(
      typename = typename_!!,
      configModelV2 = _configModelV2
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: OverviewCollectionModelV2.OverviewConfig) {
    throw UnsupportedOperationException()
  }
}
