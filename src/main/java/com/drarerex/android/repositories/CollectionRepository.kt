/*
 * Runs CollectionQuery through the client that AppXClientConfig selects for the given API key,
 * then turns the response into the matching collection model. Any failure, whether thrown or
 * carried in the response, is sent to CollectionErrorMapper. The HTTP cache policy follows the
 * refresh flag.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.cache.http.HttpFetchPolicy
import com.apollographql.apollo3.cache.http.httpFetchPolicy
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.PodcastCollectionModel
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import io.reactivex.rxjava3.core.Observable

/**
 * Loads one station, podcast or show collection by slug (the deeplinks open them); failures come
 * as COLLECTION_REPOSITORY_FAILED.
 */
class CollectionRepository {
    /**
     * The third argument to selectClient is true only for a non-null, non-empty key, so null or ""
     * gives false. A null refresh counts as false and selects CacheFirst.
     */
    fun fetchCollection(slug: String, clientApiKey: String?, refresh: Boolean?): Observable<CollectionModel> =
        com.apollographql.apollo3.rx3.a.a(
            AppXClientConfig.selectClient(clientApiKey, null, clientApiKey?.isNotEmpty() == true)
                .query(CollectionQuery(slug))
                // A refresh bypasses the HTTP cache
                .httpFetchPolicy(if (refresh == true) HttpFetchPolicy.NetworkOnly else HttpFetchPolicy.CacheFirst)
        )
            .map { collectionOf(it) }
            .onErrorResumeNext(CollectionErrorMapper)
            .toObservable()

    // Errors win over data; a response without a collection of a known kind has no data.
    private fun collectionOf(response: ApolloResponse<CollectionQuery.CollectionData>): CollectionModel {
        // Error messages are deduplicated by text and joined with ", ". For example, errors "A",
        // "A", "B" give the message "A, B".
        if (response.hasErrors()) {
            throw AppXError(
                AppXErrorCode.COLLECTION_REPOSITORY_HAS_ERRORS,
                response.errors?.distinctBy { it.message }?.joinToString { it.message }
            )
        }
        val collection = response.data?.collection
        // Branches are tried in the order station, podcast, show, and the first one that is set
        // wins.
        return collection?.onStationCollection?.let { StationCollectionModel(it.stationCollectionModelV2) }
            ?: collection?.onPodcastCollection?.let { PodcastCollectionModel(it.podcastCollectionModelV2) }
            ?: collection?.onShowCollection?.let { ShowCollectionModel(it.showCollectionModelV2) }
            ?: throw AppXError(AppXErrorCode.COLLECTION_REPOSITORY_NO_DATA, null)
    }
}
