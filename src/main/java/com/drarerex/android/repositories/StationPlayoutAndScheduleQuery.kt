/*
 * Apollo query for one station by slug that asks for its schedules and up to 10 playouts with
 * their items, spelled out through GraphQL fragments. Apollo takes the text, name, id, root field
 * and variables from the overrides and parses the reply with the adapter into the nested Data
 * classes.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarerex.android.repositories.adapter.StationFieldAdapter
import com.drarerex.android.repositories.fragment.PlayoutModelV2
import com.drarerex.android.repositories.fragment.ScheduleModelV2
import java.io.IOException

data class StationPlayoutAndScheduleQuery(val slug: String) : Query<StationPlayoutAndScheduleQuery.Data> {
    /**
     * Every fragment spread must be defined here, including nested ones such as ShowModelV2 using
     * MediaModelV2, ImageModelV2 and ConfigModelV2, or the server rejects the document; the limit
     * of 10 is fixed in the text, not a variable.
     */
    override fun document(): String = "query StationPlayoutAndScheduleQuery(\$slug: String!) { station(slug: \$slug) { schedules { __typename ...ScheduleModelV2 } getPlayouts(limit: 10, includeItems: true) { playouts { __typename ...PlayoutModelV2 } } } }  fragment MediaModelV2 on Media { id source uri }  fragment ImageModelV2 on Image { id imageType uri }  fragment ConfigEntryModelV2 on ConfigEntry { id key value }  fragment ConfigModelV2 on Config { id entries { __typename ...ConfigEntryModelV2 } }  fragment ShowModelV2 on Show { id type title slug startTime endTime broadcastStartDate broadcastEndDate media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } references { __typename ... on Station { slug title } } }  fragment ScheduleModelV2 on Schedule { id broadcastStartDate broadcastEndDate show { __typename ...ShowModelV2 } }  fragment TrackModelV2 on Track { id artistName title images { __typename ...ImageModelV2 } }  fragment PlayoutModelV2 on Playout { id track { __typename ...TrackModelV2 } item { id type title } durationMilliseconds playoutType currentlyPlaying broadcastDate }"
    override fun name(): String = "StationPlayoutAndScheduleQuery"
    override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()
    override fun id(): String = "704aaa96da671e39d1f81c106be8ad3619db4355c7efd03bc18851eecff751aa"
    /**
     * Response parsing is delegated to StationFieldAdapter, wrapped by obj().
     */
    override fun adapter(): Adapter<Data> = StationFieldAdapter.obj()

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // slug is the only variable, written under the name matching $slug, which the document
        // declares as String!.
        writer.name("slug")
        StringAdapter.toJson(writer, customScalarAdapters, slug)
    }

    // Data classes for GraphQL response
    data class Data(val station: Station?) : Query.Data
    /**
     * Nullability follows the response: station may be null, schedules is a non-null list of
     * nullable entries, and playouts may be null, as may each entry.
     */
    data class GetPlayouts(val playouts: List<Playout?>?)
    data class Playout(val __typename: String, val playoutModelV2: PlayoutModelV2)
    data class Schedule(val __typename: String, val scheduleModelV2: ScheduleModelV2)
    data class Station(val schedules: List<Schedule?>, val getPlayouts: GetPlayouts)
}
