/*
 * Reads a ClipModelOverviewV2.Progress. A first loop over the object keeps __typename, then the
 * reader is rewound and ProgressModelV2Adapter parses the same object into progressModelV2.
 * Writing is not supported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ModelAdapter : Adapter<ClipModelOverviewV2.Progress> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipModelOverviewV2.Progress {
    var __typename: String? = null
    while (true) {
      // Index 0 is __typename, the only entry in RESPONSE_NAMES, and any other value from
      // selectName ends the first pass.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> {
           __typename = StringAdapter.fromJson(reader, customScalarAdapters)
         }
        else -> break
      }
    }
    // The fragment is read from the same object, so start it over
    reader.rewind()
    val progress: ProgressModelV2 = ProgressModelV2Adapter.fromJson(reader, customScalarAdapters)
    // The typename is unwrapped with !!, so an object without __typename throws
    // NullPointerException after ProgressModelV2Adapter has run.
    return ClipModelOverviewV2.Progress(
      __typename = __typename!!,
      progressModelV2 = progress
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClipModelOverviewV2.Progress) {
    throw UnsupportedOperationException()
  }
}
