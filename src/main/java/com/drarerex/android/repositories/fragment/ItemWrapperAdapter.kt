/*
 * Reads a schedule show entry by taking __typename in a first pass, rewinding, and letting
 * ItemModelAdapter parse the full object. Both results are then paired as ScheduleModelV2.Show.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ItemWrapperAdapter : Adapter<ScheduleModelV2.Show> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ScheduleModelV2.Show {
        var __typename: String? = null

        // Only __typename is matched in this pass, and the loop exits at the first result other
        // than 0.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Read the same object again for the fragment fields.
        reader.rewind()
        // The reader must support rewind, since ItemModelAdapter starts again from the beginning
        // of this object.
        val itemModel = ItemModelAdapter.fromJson(reader, customScalarAdapters)
        return ScheduleModelV2.Show(
            __typename = __typename!!,
            showModelV2 = itemModel,
        )
    }

    // Only used to read responses.
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ScheduleModelV2.Show,
    ): Unit = throw UnsupportedOperationException()
}
