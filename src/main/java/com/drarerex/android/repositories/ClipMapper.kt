/*
 * Converts a raw episode query response into a ClipModel, or throws an AppXError: HAS_ERRORS when
 * the response lists GraphQL errors, NO_DATA when the clip fragment is missing.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collection_items.ClipModel
import io.reactivex.rxjava3.functions.Function

internal object ClipMapper : Function<Any, Any> {
    override fun apply(response: Any): ClipModel {
        response as ApolloResponse<*>

        if (response.hasErrors()) {
            // Messages are de-duplicated before joining, so errors reading "A", "A", "B" yield "A,
            // B".
            throw AppXError(
                code = AppXErrorCode.CLIP_REPOSITORY_HAS_ERRORS,
                message = response.errors?.distinctBy { it.message }?.joinToString { it.message }
            )
        }

        // Null data and a null clip both end at the NO_DATA throw below.
        val data = response.data as PodcastEpisodeQuery.PodcastEpisodeData?
        val clipData = data?.clip?.clipModelV2

        if (clipData != null) {
            return ClipModel(clipData)
        }

        throw AppXError(code = AppXErrorCode.CLIP_REPOSITORY_NO_DATA, message = null)
    }
}
