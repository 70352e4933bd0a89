/*
 * Turns a JSON object holding an id, two broadcast dates and a nested show into a ScheduleModelV2.
 * The fields may arrive in any order, and the adapter cannot write a model back to JSON.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import java.io.IOException

object BroadcastModelAdapter : Adapter<ScheduleModelV2> {
  @JvmField
  val RESPONSE_NAMES: List<String> = listOf("id", "broadcastStartDate", "broadcastEndDate", "show")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScheduleModelV2 {
    var _id: String? = null
    // The broadcast dates are kept as untyped values read by AnyAdapter, so their type depends on
    // the response.
    var _broadcastStartDate: Any? = null
    var _broadcastEndDate: Any? = null
    var _show: ScheduleModelV2.Show? = null
    // selectName gives the index of the next matching name in RESPONSE_NAMES. Any other result
    // ends the loop.
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters) as String
        1 -> _broadcastStartDate = AnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> _broadcastEndDate = AnyAdapter.fromJson(reader, customScalarAdapters)
        // The nested show is read by ItemWrapperAdapter through an ObjectAdapter.
        3 -> _show = ObjectAdapter(ItemWrapperAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All four fields are required. If any was absent from the JSON, its !! throws
    // NullPointerException before a model is built.
    return ScheduleModelV2(
      id = _id!!,
      broadcastStartDate = _broadcastStartDate!!,
      broadcastEndDate = _broadcastEndDate!!,
      show = _show!!
    )
  }

  override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: ScheduleModelV2) {
    // Any attempt to serialise a ScheduleModelV2 through this adapter fails with
    // UnsupportedOperationException.
    throw UnsupportedOperationException()
  }
}
