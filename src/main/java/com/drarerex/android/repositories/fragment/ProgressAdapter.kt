/*
 * Decodes a podcast user preference wrapper. It reads __typename first, then rewinds so
 * UserPreferenceModelV2Adapter can decode the same object in full. CollectionDataAdapter buffers
 * this object before calling, which makes the rewind possible.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProgressAdapter : Adapter<PodcastModelV2.UserPreference> {
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PodcastModelV2.UserPreference {
    var typename_: String? = null
    while (true) {
      when (reader.selectName(typenameFields)) {
        0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val userPreferenceModelV2: UserPreferenceModelV2 = UserPreferenceModelV2Adapter.fromJson(reader,
        customScalarAdapters)
    // A missing __typename fails here through !!, even though the preference model was already
    // read.
    return PodcastModelV2.UserPreference(
      __typename = typename_!!,
      userPreferenceModelV2 = userPreferenceModelV2
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: PodcastModelV2.UserPreference) {
    throw UnsupportedOperationException()
  }
}
