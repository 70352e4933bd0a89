/*
 * Describes one GraphQL query for Apollo: the operation text with every fragment it spreads, its
 * name and id, the single slug variable, and the adapter that turns the response into
 * CollectionData. Apollo writes the request variables through serializeVariables and reads the
 * response body through adapter(). The result nests as CollectionData, then Collection2, then one
 * wrapper per collection kind that holds the fragment model. CollectionRepository picks whichever
 * wrapper is set.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.adapter.CollectionWrapperAdapter
import com.drarerex.android.repositories.fragment.PodcastCollectionModelV2
import com.drarerex.android.repositories.fragment.ShowCollectionModelV2
import com.drarerex.android.repositories.fragment.StationCollectionModelV2

/**
 * One collection by slug: a station, podcast or show collection, each read through its fragment;
 * collection is null when the server has none for the slug. Its id() is the SHA-256 of its
 * document().
 */
data class CollectionQuery(val slug: String) : Query<CollectionQuery.CollectionData> {
    /**
     * Builds the compiled root field named "data" on the Query type, with no arguments or
     * selections of its own.
     */
    override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()

    /**
     * The query selects collection(slug) and spreads the matching collection fragment for each
     * concrete type. Every fragment reached through nested spreads must be defined in this same
     * string, because GraphQL rejects a document that spreads an undefined fragment. Any edit to
     * this text means recomputing id().
     */
    override fun document(): String =
        "query CollectionQuery(\$slug: String!) { collection(slug: \$slug) { __typename ... on StationCollection { __typename ...StationCollectionModelV2 } ... on PodcastCollection { __typename ...PodcastCollectionModelV2 } ... on ShowCollection { __typename ...ShowCollectionModelV2 } } }  fragment MediaModelV2 on Media { id source uri }  fragment ImageModelV2 on Image { id imageType uri }  fragment ConfigEntryModelV2 on ConfigEntry { id key value }  fragment ConfigModelV2 on Config { id entries { __typename ...ConfigEntryModelV2 } }  fragment UserPreferenceModelV2 on UserPreference { id contentType favourite notification }  fragment TrackModelV2 on Track { id artistName title images { __typename ...ImageModelV2 } }  fragment PlayoutModelV2 on Playout { id track { __typename ...TrackModelV2 } item { id type title } durationMilliseconds playoutType currentlyPlaying broadcastDate }  fragment ShowModelV2 on Show { id type title slug startTime endTime broadcastStartDate broadcastEndDate media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } references { __typename ... on Station { slug title } } }  fragment ScheduleModelV2 on Schedule { id broadcastStartDate broadcastEndDate show { __typename ...ShowModelV2 } }  fragment StationModelV2 on Station { id type title shortTitle slug media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } userPreference { __typename ...UserPreferenceModelV2 } getPlayouts(limit: 1) { playouts { __typename ...PlayoutModelV2 } } schedules { __typename ...ScheduleModelV2 } references { __typename ... on ExternalEmbed { embedId embedType } } }  fragment StationCollectionModelV2 on StationCollection { title slug type getStations { stations { __typename ...StationModelV2 } } options }  fragment ShowCollectionModelV2 on ShowCollection { title slug type getShows { shows { __typename ...ShowModelV2 } } showParent: parent { __typename ... on Station { slug references { __typename ... on ExternalEmbed { embedId embedType } } } } options }  fragment PodcastModelOverviewV2 on Podcast { id slug title author userPreference { __typename ...UserPreferenceModelV2 } images { __typename ...ImageModelV2 } }  fragment PodcastCollectionModelV2 on PodcastCollection { title description slug type getPodcasts { podcasts { __typename ...PodcastModelOverviewV2 } } }"

    override fun name(): String = "CollectionQuery"

    override fun id(): String = "595873e8b6b79036b7021f19ff0de6437e8efcfc778a2b8a62b2ccb378c66f25"

    /**
     * Responses are read into CollectionData through CollectionWrapperAdapter, wrapped in an
     * ObjectAdapter.
     */
    override fun adapter(): Adapter<CollectionData> = ObjectAdapter(CollectionWrapperAdapter, false)

    /**
     * Writes the one variable, the slug, as a JSON string under the key "slug", which must match
     * $slug in document().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("slug")
        StringAdapter.toJson(writer, customScalarAdapters, slug)
    }

    /**
     * collection is null when the server returns none. CollectionRepository then throws
     * COLLECTION_REPOSITORY_NO_DATA, as it also does when no known branch is set.
     */
    data class CollectionData(val collection: Collection2?) : Query.Data

    // At most the branch matching __typename is set.
    data class Collection2(
        val __typename: String,
        val onStationCollection: OnStationCollection?,
        val onPodcastCollection: OnPodcastCollection?,
        val onShowCollection: OnShowCollection?,
    )

    /**
     * Each wrapper pairs the concrete __typename with the parsed fragment model, which is non-null
     * whenever the wrapper exists.
     */
    data class OnStationCollection(val __typename: String, val stationCollectionModelV2: StationCollectionModelV2)

    data class OnPodcastCollection(val __typename: String, val podcastCollectionModelV2: PodcastCollectionModelV2)

    data class OnShowCollection(val __typename: String, val showCollectionModelV2: ShowCollectionModelV2)
}
