/*
 * Reads a progress record from JSON into a ProgressModelV2. It collects each field as its key
 * appears and builds the result once no listed key remains. id, contentId and durationLength are
 * required, and the other fields default to null. Writing JSON throws
 * UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

object ProgressModelV2Adapter : Adapter<ProgressModelV2> {
  val FIELD_NAMES = listOf("id", "contentId", "contentLength", "durationLength", "completed", "updatedAt")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgressModelV2 =
      read(reader, customScalarAdapters)

  @JvmStatic
  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProgressModelV2 {
    var id: String? = null
    var contentId: String? = null
    var contentLength: Int? = null
    // Held as Int? only so that a missing key can be detected. The !! in the constructor call
    // turns it back into a required Int.
    var durationLength: Int? = null
    var completed: Boolean? = null
    var updatedAt: Any? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> contentId = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> contentLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> durationLength = IntAdapter.fromJson(reader, customScalarAdapters)
        4 -> completed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        // NullableAnyAdapter keeps whatever JSON value is present, such as a string, number, map
        // or list, without mapping it to a specific type.
        5 -> updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Example: {"id":"p1","contentId":"c1","durationLength":30} gives null for contentLength,
    // completed and updatedAt. Leaving out durationLength throws at durationLength!!.
    return ProgressModelV2(
      id!!, contentId!!, contentLength, durationLength!!, completed, updatedAt)
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ProgressModelV2) {
    throw UnsupportedOperationException()
  }
}
