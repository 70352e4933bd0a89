/*
 * Describes the GraphQL query for a single clip by slug: the operation text, name, id, the slug
 * variable and the adapter that reads the response into PodcastEpisodeData. Apollo calls
 * serializeVariables for the request and adapter() for the response. The clip then arrives wrapped
 * in Clip, together with its ClipModelV2 model.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.drarerex.android.repositories.adapter.ClipFieldAdapter
import com.drarerex.android.repositories.fragment.ClipModelV2

/**
 * One episode (clip) by slug, read through the ClipModelV2 fragment; clip is null when the server
 * has no clip for the slug. Its id() is the SHA-256 of its document().
 */
data class PodcastEpisodeQuery(val slug: String) : Query<PodcastEpisodeQuery.PodcastEpisodeData> {
    override fun rootField() = com.apollographql.apollo3.api.CompiledField.Builder("data", com.apollographql.apollo3.api.ObjectType.Builder("Query").build()).build()

    /**
     * Every fragment that ClipModelV2 spreads is defined after the operation in this string. Any
     * change to the text needs a new id().
     */
    override fun document(): String =
        "query PodcastEpisodeQuery(\$slug: String!) { clip(slug: \$slug) { __typename ...ClipModelV2 } }  fragment MediaModelV2 on Media { id source uri }  fragment ProgressModelV2 on Progress { id contentId contentLength durationLength completed updatedAt }  fragment ImageModelV2 on Image { id imageType uri }  fragment ExternalEmbedModel on ExternalEmbed { embedId embedType }  fragment ClipModelV2 on Clip { id type title slug description descriptionMarkdown media { __typename ...MediaModelV2 } durationSeconds publishDate progress { __typename ...ProgressModelV2 } media { __typename ...MediaModelV2 } images { __typename ...ImageModelV2 } externalEmbeds { __typename ...ExternalEmbedModel } }"

    override fun name(): String = "PodcastEpisodeQuery"

    override fun id(): String = "69030140e71fd15033ac4fa8fcec5b32c15fc25df7c4356439596bb1f9a3000c"

    /**
     * ClipFieldAdapter, wrapped in an ObjectAdapter, reads the response into PodcastEpisodeData.
     */
    override fun adapter(): Adapter<PodcastEpisodeData> = ObjectAdapter(ClipFieldAdapter, false)

    /**
     * Writes the single slug as a JSON string under "slug", matching $slug in document().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("slug")
        StringAdapter.toJson(writer, customScalarAdapters, slug)
    }

    data class PodcastEpisodeData(val clip: Clip?) : Query.Data

    /**
     * When a clip is present, its ClipModelV2 is non-null.
     */
    data class Clip(val __typename: String, val clipModelV2: ClipModelV2)
}
