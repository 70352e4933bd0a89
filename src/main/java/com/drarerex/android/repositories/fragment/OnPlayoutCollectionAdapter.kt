/*
 * Reads and writes a PodcastModelOverviewV2.UserPreference as its __typename plus fields decoded
 * by UserPreferenceModelV2Adapter. fromJson scans for __typename, rewinds to the start of the same
 * object, and lets the inner adapter read everything again. toJson mirrors this by writing
 * __typename and then the inner fields without opening a new object.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OnPlayoutCollectionAdapter : Adapter<PodcastModelOverviewV2.UserPreference> {

    val TYPE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastModelOverviewV2.UserPreference {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(TYPE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinding lets UserPreferenceModelV2Adapter read fields the __typename scan already
        // passed.
        reader.rewind()

        val userPreferenceModelV2 = UserPreferenceModelV2Adapter.fromJson(reader, customScalarAdapters)

        // The __typename!! throws if the object lacked __typename, so a UserPreference always
        // carries one.
        return PodcastModelOverviewV2.UserPreference(
            __typename = __typename!!,
            userPreferenceModelV2 = userPreferenceModelV2

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastModelOverviewV2.UserPreference) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        UserPreferenceModelV2Adapter.toJson(writer, customScalarAdapters, value.userPreferenceModelV2)
    }
}
