/*
 * Describes a GraphQL query that fetches one podcast by its slug, for running through an Apollo
 * client. The Apollo runtime reads the name and document text, writes the slug variable through
 * serializeVariables, and parses the response through adapter into Data. Data holds the podcast,
 * whose fields sit in the PodcastModelV2 fragment.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.adapter.PodcastFieldAdapter
import com.drarerex.android.repositories.fragment.PodcastModelV2
import java.io.IOException

/**
 * Being a data class, two queries with equal slugs compare equal and hash alike; slug is the only
 * variable.
 */
data class PodcastQuery(val slug: String) : Query<PodcastQuery.Data> {

    /**
     * Gives the response root as a field named data of type Query, built fresh on each call.
     */
    override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()

    /**
     * Constant operation id, returned unchanged on every call.
     */
    override fun id(): String =
            "8d8a51aa11de419892b35cabc7f5df9ab54e50184988de25fd11e9d72a71a07e"

    override fun name(): String =
            "PodcastQuery"

    /**
     * Full query text with every fragment it spreads; clips are capped at 200 per podcast by
     * getClips(limit: 200). The dollar sign is escaped so Kotlin does not read $slug as a string
     * template.
     */
    override fun document(): String =
            "query PodcastQuery(\$slug: String!) { podcast(slug: \$slug) { __typename ...PodcastModelV2 } }  fragment MediaModelV2 on Media { id source uri }  fragment ProgressModelV2 on Progress { id contentId contentLength durationLength completed updatedAt }  fragment ImageModelV2 on Image { id imageType uri }  fragment ExternalEmbedModel on ExternalEmbed { embedId embedType }  fragment ClipModelV2 on Clip { id type title slug description descriptionMarkdown media { __typename ...MediaModelV2 } durationSeconds publishDate progress { __typename ...ProgressModelV2 } media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } externalEmbeds { __typename ...ExternalEmbedModel } }  fragment ConfigEntryModelV2 on ConfigEntry { id key value }  fragment ConfigModelV2 on Config { id entries { __typename ...ConfigEntryModelV2 } }  fragment UserPreferenceModelV2 on UserPreference { id contentType favourite notification }  fragment PodcastModelV2 on Podcast { id type title author description slug sortType getClips(limit: 200) { clips { __typename ...ClipModelV2 } } images { __typename ...ImageModelV2 } config { __typename ...ConfigModelV2 } userPreference { __typename ...UserPreferenceModelV2 } options }"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The name must be written before the value, because JsonWriter pairs each value with the
        // last name; slug is non-null, matching String! in the document.
        writer.name("slug").also { StringAdapter.toJson(writer, customScalarAdapters, slug) }
    }

    /**
     * Response parsing is handed to PodcastFieldAdapter, wrapped in Apollo's ObjectAdapter.
     */
    override fun adapter(): Adapter<Data> = ObjectAdapter(PodcastFieldAdapter, false)

    /**
     * podcast is nullable, so callers must handle a response without a podcast.
     */
    data class Data(val podcast: Podcast?) : Query.Data

    /**
     * Keeps the concrete __typename next to the fields read through the PodcastModelV2 fragment
     * spread.
     */
    data class Podcast(
            val __typename: String,
            val podcastModelV2: PodcastModelV2
    )
}
