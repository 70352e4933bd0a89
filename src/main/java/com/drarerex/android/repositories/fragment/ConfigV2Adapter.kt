/*
 * Reads and writes a CampaignModelV2.Config by taking its __typename first and then passing the
 * whole object to EntriesModelAdapter for the ConfigModelV2 part. It follows the same scan, rewind
 * and delegate order as ConfigAdapter2, only with a different outer type.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfigV2Adapter : Adapter<CampaignModelV2.Config> {

    val TYPE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CampaignModelV2.Config {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(TYPE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, EntriesModelAdapter would start after the fields consumed while
        // looking for __typename.
        reader.rewind()

        val configModelV2 = EntriesModelAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename makes the !! throw instead of producing a Config.
        return CampaignModelV2.Config(
            __typename = __typename!!,
            configModelV2 = configModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CampaignModelV2.Config) {
        // No beginObject here, because the caller owns the enclosing object.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        EntriesModelAdapter.toJson(writer, customScalarAdapters, value.configModelV2)
    }
}
