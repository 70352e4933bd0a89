/*
 * Reads an object's playouts array into StationModelV2.StationPlayouts, the value of
 * StationModelV2.playouts. ItemTypeAdapter parses each element inside a buffered obj(true)
 * wrapper. toJson is unsupported.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PlayoutsAdapter : Adapter<Any> {
    val RESPONSE_NAMES = listOf("playouts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        var playouts: List<StationModelV2.StationPlayout?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both the list and its elements are nullable, so null, an absent key and [p,
                // null] all parse; the first two leave playouts null. The cast is unchecked since
                // the wrapped adapter yields Any.
                0 -> playouts = ItemTypeAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters) as List<StationModelV2.StationPlayout?>?
                else -> break
            }
        }

        return StationModelV2.StationPlayouts(
            playouts = playouts
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        throw UnsupportedOperationException()
    }
}
