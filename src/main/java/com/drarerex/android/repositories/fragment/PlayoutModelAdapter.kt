package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2.GetPlayouts
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2.PlayoutParent

object PlayoutModelAdapter : com.apollographql.apollo3.api.Adapter<PlayoutCollectionModelV2> {
    @JvmField
    val fieldNames = listOf("slug", "type", "title", "getPlayouts", "playoutParent", "options")

    /**
     * Builds a PlayoutCollectionModelV2 from one JSON object in a single pass. Each key found in
     * fieldNames is decoded by that field's adapter, and the required values are checked at the
     * end. Only reading is supported.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters): PlayoutCollectionModelV2 {
        var slug: String? = null
        var type: String? = null
        var title: String? = null
        var getPlayouts: GetPlayouts? = null
        var playoutParent: PlayoutParent? = null
        var options: List<String?>? = null
        loop@ while(true){
            // selectName returns the key's position in fieldNames, for example 3 for getPlayouts,
            // so reordering that list means renumbering these branches.
            when(reader.selectName(fieldNames)) {
                0 -> slug = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = com.apollographql.apollo3.api.StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> getPlayouts = com.apollographql.apollo3.api.ObjectAdapter(PlayoutsAdapter2, false).fromJson(reader, customScalarAdapters)
                // The true argument makes ObjectAdapter buffer the object, which StationAdapter
                // needs because it rewinds after reading __typename. PlayoutsAdapter2 is read
                // unbuffered.
                4 -> playoutParent = com.apollographql.apollo3.api.ObjectAdapter(StationAdapter, true).fromJson(reader, customScalarAdapters)
                // The options list may be null, and so may each string in it. It is the only field
                // not forced non-null below.
                5 -> options = com.apollographql.apollo3.api.NullableAdapter(com.apollographql.apollo3.api.ListAdapter(com.apollographql.apollo3.api.NullableStringAdapter)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If any of the first five keys is missing, the matching !! throws NullPointerException.
        return PlayoutCollectionModelV2(
            slug = slug!!,
            type = type!!,
            title = title!!,
            getPlayouts = getPlayouts!!,
            playoutParent = playoutParent!!,
            options = options
        )
    }

    override fun toJson(writer: com.apollographql.apollo3.api.json.JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters, value: PlayoutCollectionModelV2) {
      throw UnsupportedOperationException()
    }
}
