/*
 * Converts a raw podcast query response into a PodcastModel, throwing an AppXError when the
 * response lists GraphQL errors or lacks the podcast fragment.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import io.reactivex.rxjava3.functions.Function

internal object PodcastMapper : Function<Any, PodcastModel> {
    override fun apply(response: Any): PodcastModel {
        response as ApolloResponse<*>

        if (response.hasErrors()) {
            // Errors are joined through their toString with ", ", and duplicates are kept.
            throw AppXError(
                code = AppXErrorCode.COLLECTION_REPOSITORY_HAS_ERRORS,
                message = response.errors?.joinToString()
            )
        }

        // Null data, a null podcast and a missing podcastModelV2 all reach the
        // PODCAST_REPOSITORY_NO_DATA throw.
        val data = response.data as PodcastQuery.Data?
        val podcastData = data?.podcast?.podcastModelV2

        if (podcastData != null) {
            return PodcastModel(podcastData)
        }

        throw AppXError(code = AppXErrorCode.PODCAST_REPOSITORY_NO_DATA, message = null)
    }
}
