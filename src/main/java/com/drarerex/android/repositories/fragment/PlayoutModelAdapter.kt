package com.drarerex.android.repositories.fragment

import com.apollographql.apollo3.api.b
import com.apollographql.apollo3.api.d
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.o
import com.apollographql.apollo3.api.y
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2.GetPlayouts
import com.drarerex.android.repositories.fragment.PlayoutCollectionModelV2.PlayoutParent

/**
 * Reads the fields listed in fieldNames in any order; the loop ends on the first name outside the
 * list.
 */
object PlayoutModelAdapter : b<PlayoutCollectionModelV2> {
    @JvmField
    val fieldNames = listOf("slug", "type", "title", "getPlayouts", "playoutParent", "options")

    override fun a(reader: JsonReader, customScalarAdapters: o): PlayoutCollectionModelV2 =
        fromJson(reader, customScalarAdapters)

    @JvmStatic
    fun fromJson(reader: JsonReader, customScalarAdapters: o): PlayoutCollectionModelV2 {
        var slug: String? = null
        var type: String? = null
        var title: String? = null
        var getPlayouts: GetPlayouts? = null
        var playoutParent: PlayoutParent? = null
        var options: List<String>? = null
        loop@ while(true){
            // The index returned matches the position in fieldNames, so reordering that list
            // changes which variable each branch fills.
            when(reader.B0(fieldNames)) {
                0 -> slug = d.a_4.a(reader, customScalarAdapters)
                1 -> type = d.a_4.a(reader, customScalarAdapters)
                2 -> title = d.a_4.a(reader, customScalarAdapters)
                3 -> getPlayouts = y(PlayoutsAdapter, false).a(reader, customScalarAdapters)
                // Unlike getPlayouts, this adapter is wrapped with true, so the station parent is
                // read through StationAdapter's typename-first path.
                4 -> playoutParent = y(StationAdapter, true).a(reader, customScalarAdapters)
                5 -> options = d.b(d.a(d.e)).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Every field except options is required; if one never appeared in the JSON, the !! throws
        // NullPointerException instead of building a partial model.
        return PlayoutCollectionModelV2(
            slug = slug!!,
            type = type!!,
            title = title!!,
            getPlayouts = getPlayouts!!,
            playoutParent = playoutParent!!,
            options = options
        )
    }
}
