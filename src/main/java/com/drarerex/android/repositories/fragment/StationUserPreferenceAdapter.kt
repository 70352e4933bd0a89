/*
 * Decodes StationModelV2.StationUserPreference by reading __typename, rewinding, and passing the
 * whole object to UserPreferenceModelV2Adapter, without checking the type name. toJson throws
 * UnsupportedOperationException.
 */
package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.drarerex.android.repositories.fragment.StationModelV2.StationUserPreference

object StationUserPreferenceAdapter : com.apollographql.apollo3.api.Adapter<StationUserPreference> {
    @JvmField
    val typenameField = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): StationUserPreference {
        var __typename: String? = null
        loop@ while(true){
            when(reader.selectName(typenameField)) {
                0 -> __typename = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinding returns the reader to the start of the object, so UserPreferenceModelV2Adapter
        // also sees the fields the first loop passed over.
        reader.rewind()
        val userPreferenceModelV2 = UserPreferenceModelV2Adapter.fromJson(reader, customScalarAdapters)
        // An object without __typename makes the !! throw NullPointerException, and only after the
        // nested decode has already run.
        return StationUserPreference(
            typename = __typename!!,
            userPreferenceModelV2 = userPreferenceModelV2,
        )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: StationUserPreference) {
      throw UnsupportedOperationException()
    }
}
