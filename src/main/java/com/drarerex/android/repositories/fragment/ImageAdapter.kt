/*
 * Reads and writes a CampaignModelV2.Image by taking its __typename and then rewinding so
 * ImageModelV2Adapter can read the image fields from the same object. On write, __typename comes
 * first and the image fields follow into an object the caller has opened.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageAdapter : Adapter<CampaignModelV2.Image> {

    val TYPE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CampaignModelV2.Image {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(TYPE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The rewind is needed because the loop above may have moved past image fields while it
        // searched for __typename.
        reader.rewind()

        val imageModelV2 = ImageModelV2Adapter.fromJson(reader, customScalarAdapters)

        // The __typename!! throws when the key is absent.
        return CampaignModelV2.Image(
            __typename = __typename!!,
            imageModelV2 = imageModelV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CampaignModelV2.Image) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ImageModelV2Adapter.toJson(writer, customScalarAdapters, value.imageModelV2)
    }
}
