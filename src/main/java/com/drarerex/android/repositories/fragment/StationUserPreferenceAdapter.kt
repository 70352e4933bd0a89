package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.b
import com.apollographql.apollo3.api.d
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.o
import com.drarerex.android.repositories.fragment.UserPreferencesModel.StationUserPreference

object StationUserPreferenceAdapter : b<StationUserPreference> {
    @JvmField
    val typenameField = listOf("__typename")

    /**
     * The preference fields are read for every typename, with no type check, unlike the Station
     * and ExternalEmbed adapters.
     */
    override fun a(reader: JsonReader, customScalarAdapters: o): StationUserPreference {
        var __typename: String? = null
        loop@ while(true){
            when(reader.B0(typenameField)) {
                0 -> __typename = d.a_4.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds so UserPreferenceModelV2Adapter reads the object from its start after __typename
        // was consumed.
        reader.r()
        val userPreferenceModelV2 = UserPreferenceModelV2Adapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException here, after the nested model was
        // already read.
        return StationUserPreference(
            __typename = __typename!!,
            userPreferenceModelV2 = userPreferenceModelV2,
        )
    }
}
