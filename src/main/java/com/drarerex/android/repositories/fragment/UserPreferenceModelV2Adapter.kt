/*
 * Reads a user preference JSON object into a UserPreferenceModelV2. Its id and content type are
 * required, while its favourite and notification flags may be absent or null. The adapter does not
 * support serialising.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

object UserPreferenceModelV2Adapter : Adapter<UserPreferenceModelV2> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("id", "contentType", "favourite", "notification")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserPreferenceModelV2 {
    var _id: String? = null
    var _contentType: String? = null
    var _favourite: Boolean? = null
    var _notification: Boolean? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) as String
        1 -> _contentType = StringAdapter.fromJson(reader, customScalarAdapters) as String
        // NullableBooleanAdapter turns JSON null into null, so an unknown flag stays distinct from
        // false.
        2 -> _favourite = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> _notification = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // For example, {"id":"7","contentType":"x"} builds a model with favourite and notification
    // both null. Leaving out id or contentType instead throws NullPointerException at the !!.
    return UserPreferenceModelV2(
      id = _id!!,
      contentType = _contentType!!,
      favourite = _favourite,
      notification = _notification
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserPreferenceModelV2) {
    throw UnsupportedOperationException()
  }
}
