package com.drarerex.android.repositories

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.adapter.PageFieldAdapter
import com.drarerex.android.repositories.fragment.SectionModelV2

/**
 * Apollo query that loads one page by slug, with its title, type, slug and its sections, each read
 * through the SectionModelV2 fragment.
 */
data class RootScreenPageDataQuery(
  val slug: String,
) : com.apollographql.apollo3.api.Query<RootScreenPageDataQuery.Data> {
  override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()

  /**
   * Returns the minimized document below; the server executes exactly this text, so it must stay
   * in step with OPERATION_ID and the response adapters.
   */
  override fun document(): String =
      OPERATION_DOCUMENT

  /**
   * Operation name matching the one declared in OPERATION_DOCUMENT; the two must agree or the
   * server cannot pick the operation.
   */
  override fun name(): String = OPERATION_NAME

  /**
   * Identifier for this exact document, usable in place of the full query text; any edit to
   * OPERATION_DOCUMENT needs a matching new id.
   */
  override fun id(): String = OPERATION_ID

  /**
   * Parses the response root through PageFieldAdapter; false means the adapter reads the object's
   * fields in place rather than buffering it first.
   */
  override fun adapter(): ObjectAdapter<Data> =
      ObjectAdapter(PageFieldAdapter, false)

  /**
   * Writes the query variables; slug is the only one and is required, so it is always written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The name must equal the $slug variable declared in the document, or the server rejects the
    // request.
    writer.name("slug")
    com.apollographql.apollo3.api.StringAdapter.toJson(writer, customScalarAdapters, slug)
  }

  /**
   * Root of the response; page is null when the server finds no page for the slug.
   */
  data class Data(
    val page: Page?,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * __typename is kept so the inline fragment on Page can be matched against the concrete type
   * returned.
   */
  data class Page(
    val __typename: String,
    val onPage: OnPage,
  )

  /**
   * One entry of the page's items, renamed sections by the alias in the query; its fields come
   * from the SectionModelV2 fragment.
   */
  data class Section(
    val __typename: String,
    val sectionModelV2: SectionModelV2,
  )

  /**
   * Fields selected inside "... on Page"; sections is null when items is absent, and may be an
   * empty list when the page has none.
   */
  data class OnPage(
    val title: String,
    val type: String,
    val slug: String,
    val sections: List<Section?>?,
  )

  companion object {
    /**
     * Must change together with OPERATION_DOCUMENT; a stale id makes the server run a different
     * query or none.
     */
    const val OPERATION_ID: String =
        "c8dd0e911ca8cf7fb58bc44a121ad4cb717857d1a24dfaaee81e4fd87f5c0209"

    /**
     * Must equal the operation name written in the document text.
     */
    const val OPERATION_NAME: String = "RootScreenPageData"

    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query RootScreenPageData($slug: String!) {
     *   page(slug: $slug) {
     *     __typename
     *     ... on Page {
     *       title
     *       type
     *       slug
     *       sections: items {
     *         __typename
     *         ...SectionModelV2
     *       }
     *     }
     *   }
     * }
     *
     * fragment SectionModelV2 on Section {
     *   id
     *   title
     *   description
     *   options
     *   references {
     *     __typename
     *     ... on StationCollection {
     *       __typename
     *       ...StationCollectionModelV2
     *     }
     *     ... on ShowCollection {
     *       __typename
     *       ...ShowCollectionModelV2
     *     }
     *     ... on ClipCollection {
     *       __typename
     *       ...ClipCollectionModelV2
     *     }
     *     ... on PodcastCollection {
     *       __typename
     *       ...PodcastCollectionModelV2
     *     }
     *     ... on PromotionCollection {
     *       __typename
     *       ...PromotionCollectionModelV2
     *     }
     *     ... on PlayoutCollection {
     *       __typename
     *       ...PlayoutCollectionModelV2
     *     }
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     * }
     *
     * fragment ConfigEntryModelV2 on ConfigEntry {
     *   id
     *   key
     *   value
     * }
     *
     * fragment ConfigModelV2 on Config {
     *   id
     *   entries {
     *     __typename
     *     ...ConfigEntryModelV2
     *   }
     * }
     *
     * fragment MediaModelV2 on Media {
     *   id
     *   source
     *   uri
     * }
     *
     * fragment ImageModelV2 on Image {
     *   id
     *   imageType
     *   uri
     * }
     *
     * fragment UserPreferenceModelV2 on UserPreference {
     *   id
     *   contentType
     *   favourite
     *   notification
     * }
     *
     * fragment TrackModelV2 on Track {
     *   id
     *   artistName
     *   title
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     * }
     *
     * fragment PlayoutModelV2 on Playout {
     *   id
     *   track {
     *     __typename
     *     ...TrackModelV2
     *   }
     *   item {
     *     id
     *     type
     *     title
     *   }
     *   durationMilliseconds
     *   playoutType
     *   currentlyPlaying
     *   broadcastDate
     * }
     *
     * fragment ShowModelV2 on Show {
     *   id
     *   type
     *   title
     *   slug
     *   startTime
     *   endTime
     *   broadcastStartDate
     *   broadcastEndDate
     *   media {
     *     __typename
     *     ...MediaModelV2
     *   }
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     *   references {
     *     __typename
     *     ... on Station {
     *       slug
     *       title
     *     }
     *   }
     * }
     *
     * fragment ScheduleModelV2 on Schedule {
     *   id
     *   broadcastStartDate
     *   broadcastEndDate
     *   show {
     *     __typename
     *     ...ShowModelV2
     *   }
     * }
     *
     * fragment StationModelV2 on Station {
     *   id
     *   type
     *   title
     *   shortTitle
     *   slug
     *   media {
     *     __typename
     *     ...MediaModelV2
     *   }
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     *   userPreference {
     *     __typename
     *     ...UserPreferenceModelV2
     *   }
     *   getPlayouts(limit: 1) {
     *     playouts {
     *       __typename
     *       ...PlayoutModelV2
     *     }
     *   }
     *   schedules {
     *     __typename
     *     ...ScheduleModelV2
     *   }
     *   references {
     *     __typename
     *     ... on ExternalEmbed {
     *       embedId
     *       embedType
     *     }
     *   }
     * }
     *
     * fragment StationCollectionModelV2 on StationCollection {
     *   title
     *   slug
     *   type
     *   getStations {
     *     stations {
     *       __typename
     *       ...StationModelV2
     *     }
     *   }
     *   options
     * }
     *
     * fragment ShowCollectionModelV2 on ShowCollection {
     *   title
     *   slug
     *   type
     *   getShows {
     *     shows {
     *       __typename
     *       ...ShowModelV2
     *     }
     *   }
     *   showParent: parent {
     *     __typename
     *     ... on Station {
     *       slug
     *       references {
     *         __typename
     *         ... on ExternalEmbed {
     *           embedId
     *           embedType
     *         }
     *       }
     *     }
     *   }
     *   options
     * }
     *
     * fragment ProgressModelV2 on Progress {
     *   id
     *   contentId
     *   contentLength
     *   durationLength
     *   completed
     *   updatedAt
     * }
     *
     * fragment ExternalEmbedModel on ExternalEmbed {
     *   embedId
     *   embedType
     * }
     *
     * fragment ClipModelOverviewV2 on Clip {
     *   id
     *   type
     *   title
     *   slug
     *   durationSeconds
     *   publishDate
     *   media {
     *     __typename
     *     ...MediaModelV2
     *   }
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   progress {
     *     __typename
     *     ...ProgressModelV2
     *   }
     *   externalEmbeds {
     *     __typename
     *     ...ExternalEmbedModel
     *   }
     *   reference {
     *     __typename
     *     ... on Podcast {
     *       slug
     *     }
     *   }
     * }
     *
     * fragment ClipCollectionModelV2 on ClipCollection {
     *   title
     *   slug
     *   type
     *   getClips {
     *     clips {
     *       __typename
     *       ...ClipModelOverviewV2
     *     }
     *   }
     * }
     *
     * fragment PodcastModelOverviewV2 on Podcast {
     *   id
     *   slug
     *   title
     *   author
     *   userPreference {
     *     __typename
     *     ...UserPreferenceModelV2
     *   }
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     * }
     *
     * fragment PodcastCollectionModelV2 on PodcastCollection {
     *   title
     *   description
     *   slug
     *   type
     *   getPodcasts {
     *     podcasts {
     *       __typename
     *       ...PodcastModelOverviewV2
     *     }
     *   }
     * }
     *
     * fragment CampaignModelV2 on Campaign {
     *   id
     *   title
     *   uri
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     *   dynamicPopupJson
     *   options
     * }
     *
     * fragment ClipModelV2 on Clip {
     *   id
     *   type
     *   title
     *   slug
     *   description
     *   descriptionMarkdown
     *   media {
     *     __typename
     *     ...MediaModelV2
     *   }
     *   durationSeconds
     *   publishDate
     *   progress {
     *     __typename
     *     ...ProgressModelV2
     *   }
     *   media {
     *     __typename
     *     ...MediaModelV2
     *   }
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   externalEmbeds {
     *     __typename
     *     ...ExternalEmbedModel
     *   }
     * }
     *
     * fragment PodcastModelV2 on Podcast {
     *   id
     *   type
     *   title
     *   author
     *   description
     *   slug
     *   sortType
     *   getClips(limit: 200) {
     *     clips {
     *       __typename
     *       ...ClipModelV2
     *     }
     *   }
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     *   userPreference {
     *     __typename
     *     ...UserPreferenceModelV2
     *   }
     *   options
     * }
     *
     * fragment TagModelOverviewV2 on Tag {
     *   id
     *   type
     *   title
     *   slug
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     * }
     *
     * fragment OverviewCollectionModelV2 on OverviewCollection {
     *   title
     *   type
     *   slug
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   config {
     *     __typename
     *     ...ConfigModelV2
     *   }
     * }
     *
     * fragment PromotionModelOverviewV2 on Promotion {
     *   id
     *   uri
     *   title
     *   images {
     *     __typename
     *     ...ImageModelV2
     *   }
     *   reference {
     *     __typename
     *     ... on Campaign {
     *       __typename
     *       ...CampaignModelV2
     *     }
     *     ... on Podcast {
     *       __typename
     *       ...PodcastModelV2
     *     }
     *     ... on Tag {
     *       __typename
     *       ...TagModelOverviewV2
     *     }
     *     ... on OverviewCollection {
     *       __typename
     *       ...OverviewCollectionModelV2
     *     }
     *   }
     *   options
     * }
     *
     * fragment PromotionCollectionModelV2 on PromotionCollection {
     *   slug
     *   type
     *   getPromotions {
     *     promotions {
     *       __typename
     *       ...PromotionModelOverviewV2
     *     }
     *   }
     * }
     *
     * fragment PlayoutCollectionModelV2 on PlayoutCollection {
     *   slug
     *   type
     *   title
     *   getPlayouts {
     *     playouts {
     *       __typename
     *       ...PlayoutModelV2
     *     }
     *   }
     *   playoutParent: parent {
     *     __typename
     *     ... on Station {
     *       slug
     *     }
     *   }
     *   options
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "query RootScreenPageData(\$slug: String!) { page(slug: \$slug) { __typename ... on Page { title type slug sections: items { __typename ...SectionModelV2 } } } }  fragment MediaModelV2 on Media { id source uri }  fragment ImageModelV2 on Image { id imageType uri }  fragment ConfigEntryModelV2 on ConfigEntry { id key value }  fragment ConfigModelV2 on Config { id entries { __typename ...ConfigEntryModelV2 } }  fragment UserPreferenceModelV2 on UserPreference { id contentType favourite notification }  fragment TrackModelV2 on Track { id artistName title images { __typename ...ImageModelV2 } }  fragment PlayoutModelV2 on Playout { id track { __typename ...TrackModelV2 } item { id type title } durationMilliseconds playoutType currentlyPlaying broadcastDate }  fragment ShowModelV2 on Show { id type title slug startTime endTime broadcastStartDate broadcastEndDate media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } references { __typename ... on Station { slug title } } }  fragment ScheduleModelV2 on Schedule { id broadcastStartDate broadcastEndDate show { __typename ...ShowModelV2 } }  fragment StationModelV2 on Station { id type title shortTitle slug media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } userPreference { __typename ...UserPreferenceModelV2 } getPlayouts(limit: 1) { playouts { __typename ...PlayoutModelV2 } } schedules { __typename ...ScheduleModelV2 } references { __typename ... on ExternalEmbed { embedId embedType } } }  fragment StationCollectionModelV2 on StationCollection { title slug type getStations { stations { __typename ...StationModelV2 } } options }  fragment ShowCollectionModelV2 on ShowCollection { title slug type getShows { shows { __typename ...ShowModelV2 } } showParent: parent { __typename ... on Station { slug references { __typename ... on ExternalEmbed { embedId embedType } } } } options }  fragment ProgressModelV2 on Progress { id contentId contentLength durationLength completed updatedAt }  fragment ExternalEmbedModel on ExternalEmbed { embedId embedType }  fragment ClipModelOverviewV2 on Clip { id type title slug durationSeconds publishDate media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } progress { __typename ...ProgressModelV2 } externalEmbeds { __typename ...ExternalEmbedModel } reference { __typename ... on Podcast { slug } } }  fragment ClipCollectionModelV2 on ClipCollection { title slug type getClips { clips { __typename ...ClipModelOverviewV2 } } }  fragment PodcastModelOverviewV2 on Podcast { id slug title author userPreference { __typename ...UserPreferenceModelV2 } images { __typename ...ImageModelV2 } }  fragment PodcastCollectionModelV2 on PodcastCollection { title description slug type getPodcasts { podcasts { __typename ...PodcastModelOverviewV2 } } }  fragment CampaignModelV2 on Campaign { id title uri images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } dynamicPopupJson options }  fragment ClipModelV2 on Clip { id type title slug description descriptionMarkdown media { __typename ...MediaModelV2 } durationSeconds publishDate progress { __typename ...ProgressModelV2 } media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } externalEmbeds { __typename ...ExternalEmbedModel } }  fragment PodcastModelV2 on Podcast { id type title author description slug sortType getClips(limit: 200) { clips { __typename ...ClipModelV2 } } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } userPreference { __typename ...UserPreferenceModelV2 } options }  fragment TagModelOverviewV2 on Tag { id type title slug images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } }  fragment OverviewCollectionModelV2 on OverviewCollection { title type slug images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } }  fragment PromotionModelOverviewV2 on Promotion { id uri title images { __typename ...ImageModelV2 } reference { __typename ... on Campaign { __typename ...CampaignModelV2 } ... on Podcast { __typename ...PodcastModelV2 } ... on Tag { __typename ...TagModelOverviewV2 } ... on OverviewCollection { __typename ...OverviewCollectionModelV2 } } options }  fragment PromotionCollectionModelV2 on PromotionCollection { slug type getPromotions { promotions { __typename ...PromotionModelOverviewV2 } } }  fragment PlayoutCollectionModelV2 on PlayoutCollection { slug type title getPlayouts { playouts { __typename ...PlayoutModelV2 } } playoutParent: parent { __typename ... on Station { slug } } options }  fragment SectionModelV2 on Section { id title description options references { __typename ... on StationCollection { __typename ...StationCollectionModelV2 } ... on ShowCollection { __typename ...ShowCollectionModelV2 } ... on ClipCollection { __typename ...ClipCollectionModelV2 } ... on PodcastCollection { __typename ...PodcastCollectionModelV2 } ... on PromotionCollection { __typename ...PromotionCollectionModelV2 } ... on PlayoutCollection { __typename ...PlayoutCollectionModelV2 } } config { __typename ...ConfigModelV2 } }"
  }
}
