/*
 * Describes the GraphQL query behind the root overview screen. It fetches a collection by slug
 * and, when that collection is an OverviewCollection, reads its title, type, slug and sections.
 * OverviewCollectionRepository runs it through an Apollo client. The Apollo runtime writes the
 * slug through serializeVariables and parses the response through adapter into the nested data
 * classes below. Each section keeps its payload as a SectionModelV2 fragment.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.adapter.CollectionFieldAdapter
import com.drarerex.android.repositories.fragment.SectionModelV2
import java.io.IOException

/**
 * Data class, so queries with equal slugs are equal; slug is the sole variable and is always sent,
 * matching String! in the document.
 */
data class RootScreenOverviewDataQuery(val slug: String) : Query<RootScreenOverviewDataQuery.Data> {

    /**
     * Names the response root as field data of type Query; a new instance is built on every call.
     */
    override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()

    /**
     * Constant operation id, the same on every call.
     */
    override fun id(): String =
            "01fcabd007e96de0dbf59a772e8dbfde60593de91d0fa514d469d232e97d6b0d"

    /**
     * The operation name drops the Query suffix of the class name and matches the name written in
     * the document text.
     */
    override fun name(): String =
            "RootScreenOverviewData"

    /**
     * Fields are read only through the inline fragment on OverviewCollection, so any other
     * collection type yields just __typename. The field items is aliased to sections, which is why
     * the Kotlin field is named sections. Each section's references pick one of six collection
     * fragments by type. Stations fetch at most one playout via getPlayouts(limit: 1). Podcasts
     * reached through promotions use PodcastModelV2, which asks for up to 200 clips. The field
     * parent is aliased to showParent in one fragment and playoutParent in another. The dollar
     * sign is escaped so $slug is not a Kotlin template.
     */
    override fun document(): String =
            "query RootScreenOverviewData(\$slug: String!) { collection(slug: \$slug) { __typename ... on OverviewCollection { title type slug sections: items { __typename ...SectionModelV2 } } } }  fragment MediaModelV2 on Media { id source uri }  fragment ImageModelV2 on Image { id imageType uri }  fragment ConfigEntryModelV2 on ConfigEntry { id key value }  fragment ConfigModelV2 on Config { id entries { __typename ...ConfigEntryModelV2 } }  fragment UserPreferenceModelV2 on UserPreference { id contentType favourite notification }  fragment TrackModelV2 on Track { id artistName title images { __typename ...ImageModelV2 } }  fragment PlayoutModelV2 on Playout { id track { __typename ...TrackModelV2 } item { id type title } durationMilliseconds playoutType currentlyPlaying broadcastDate }  fragment ShowModelV2 on Show { id type title slug startTime endTime broadcastStartDate broadcastEndDate media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } references { __typename ... on Station { slug title } } }  fragment ScheduleModelV2 on Schedule { id broadcastStartDate broadcastEndDate show { __typename ...ShowModelV2 } }  fragment StationModelV2 on Station { id type title shortTitle slug media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } userPreference { __typename ...UserPreferenceModelV2 } getPlayouts(limit: 1) { playouts { __typename ...PlayoutModelV2 } } schedules { __typename ...ScheduleModelV2 } references { __typename ... on ExternalEmbed { embedId embedType } } }  fragment StationCollectionModelV2 on StationCollection { title slug type getStations { stations { __typename ...StationModelV2 } } options }  fragment ShowCollectionModelV2 on ShowCollection { title slug type getShows { shows { __typename ...ShowModelV2 } } showParent: parent { __typename ... on Station { slug references { __typename ... on ExternalEmbed { embedId embedType } } } } options }  fragment ProgressModelV2 on Progress { id contentId contentLength durationLength completed updatedAt }  fragment ExternalEmbedModel on ExternalEmbed { embedId embedType }  fragment ClipModelOverviewV2 on Clip { id type title slug durationSeconds publishDate media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } progress { __typename ...ProgressModelV2 } externalEmbeds { __typename ...ExternalEmbedModel } reference { __typename ... on Podcast { slug } } }  fragment ClipCollectionModelV2 on ClipCollection { title slug type getClips { clips { __typename ...ClipModelOverviewV2 } } }  fragment PodcastModelOverviewV2 on Podcast { id slug title author userPreference { __typename ...UserPreferenceModelV2 } images { __typename ...ImageModelV2 } }  fragment PodcastCollectionModelV2 on PodcastCollection { title description slug type getPodcasts { podcasts { __typename ...PodcastModelOverviewV2 } } }  fragment CampaignModelV2 on Campaign { id title uri images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } dynamicPopupJson options }  fragment ClipModelV2 on Clip { id type title slug description descriptionMarkdown media { __typename ...MediaModelV2 } durationSeconds publishDate progress { __typename ...ProgressModelV2 } media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } externalEmbeds { __typename ...ExternalEmbedModel } }  fragment PodcastModelV2 on Podcast { id type title author description slug sortType getClips(limit: 200) { clips { __typename ...ClipModelV2 } } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } userPreference { __typename ...UserPreferenceModelV2 } options }  fragment TagModelOverviewV2 on Tag { id type title slug images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } }  fragment OverviewCollectionModelV2 on OverviewCollection { title type slug images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } }  fragment PromotionModelOverviewV2 on Promotion { id uri title images { __typename ...ImageModelV2 } reference { __typename ... on Campaign { __typename ...CampaignModelV2 } ... on Podcast { __typename ...PodcastModelV2 } ... on Tag { __typename ...TagModelOverviewV2 } ... on OverviewCollection { __typename ...OverviewCollectionModelV2 } } options }  fragment PromotionCollectionModelV2 on PromotionCollection { slug type getPromotions { promotions { __typename ...PromotionModelOverviewV2 } } }  fragment PlayoutCollectionModelV2 on PlayoutCollection { slug type title getPlayouts { playouts { __typename ...PlayoutModelV2 } } playoutParent: parent { __typename ... on Station { slug } } options }  fragment SectionModelV2 on Section { id title description options references { __typename ... on StationCollection { __typename ...StationCollectionModelV2 } ... on ShowCollection { __typename ...ShowCollectionModelV2 } ... on ClipCollection { __typename ...ClipCollectionModelV2 } ... on PodcastCollection { __typename ...PodcastCollectionModelV2 } ... on PromotionCollection { __typename ...PromotionCollectionModelV2 } ... on PlayoutCollection { __typename ...PlayoutCollectionModelV2 } } config { __typename ...ConfigModelV2 } }"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes only the slug; the name comes first because JsonWriter pairs each value with the
        // last name written.
        writer.name("slug").also { StringAdapter.toJson(writer, customScalarAdapters, slug) }
    }

    /**
     * Response parsing is delegated to CollectionFieldAdapter, wrapped in Apollo's ObjectAdapter.
     */
    override fun adapter(): Adapter<Data> = ObjectAdapter(CollectionFieldAdapter, false)

    /**
     * collection is nullable, so callers must handle a response without a collection for the slug.
     */
    data class Data(val collection: Collection?) : Query.Data

    /**
     * The document selects fields only for the OverviewCollection case, so onOverviewCollection is
     * nullable, and __typename tells which type actually came back.
     */
    data class Collection(
            val __typename: String,
            val onOverviewCollection: OnOverviewCollection?
    )

    /**
     * Holds the inline-fragment fields. sections comes from items through the alias, and both the
     * list and its entries may be null, so callers must skip null sections.
     */
    data class OnOverviewCollection(
            val title: String,
            val type: String,
            val slug: String,
            val sections: List<Section?>?
    )

    /**
     * Pairs the section's concrete type name with the SectionModelV2 fragment, which carries its
     * id, title, description, options, references and config.
     */
    data class Section(
            val __typename: String,
            val sectionModelV2: SectionModelV2
    )
}
