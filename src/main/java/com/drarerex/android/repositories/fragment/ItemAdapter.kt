/*
 * Turns each element of a station's schedules array into a StationModelV2.StationSchedule that
 * pairs the type name with a ScheduleModelV2 built by BroadcastModelAdapter. The rewind works
 * because FragmentAdapter wraps this adapter in a buffered ObjectAdapter.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemAdapter : Adapter<StationModelV2.StationSchedule> {
   val RESPONSE_NAMES: List<String> = listOf("__typename")

  /**
   * Reads __typename, then rewinds and parses the same object as ScheduleModelV2.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StationModelV2.StationSchedule {
        var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only __typename is picked out, and the loop stops once selectName reports anything but
        // index 0.
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment is read from the same object, so start it over
    reader.rewind()
    val schedule: ScheduleModelV2 = BroadcastModelAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException, but only after
    // BroadcastModelAdapter has already read the object.
    return StationModelV2.StationSchedule(typename = __typename!!, scheduleModelV2 = schedule)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StationModelV2.StationSchedule) {
    throw UnsupportedOperationException()
  }
}
