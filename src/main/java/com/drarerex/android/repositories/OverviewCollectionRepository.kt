package com.drarerex.android.repositories

import com.apollographql.apollo3.cache.http.HttpFetchPolicy
import com.apollographql.apollo3.cache.http.httpFetchPolicy
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.core.Observable

/**
 * Loads an overview collection by slug and maps failures to AppXError codes.
 */
class OverviewCollectionRepository {

    fun fetchOverviewCollection(slug: String, clientApiKey: String?, refresh: Boolean?): Observable<OverviewCollectionModel> {
        // postMode is true only for a non-null, non-empty key; a null or empty key gives false.
        val client = AppXClientConfig.selectClient(clientApiKey, null, clientApiKey?.isNotEmpty() == true)
        val query = RootScreenOverviewDataQuery(slug)
        val queryCall = client.query(query)
        // A refresh bypasses the HTTP cache
        queryCall.httpFetchPolicy(
            if (refresh == true) HttpFetchPolicy.NetworkOnly
            else HttpFetchPolicy.CacheFirst
        )
        // Any failure, including AppXError thrown by the mapper, is rewrapped by
        // ErrorResponseMapper, so subscribers only see ROOT_SCREEN_REPOSITORY_FAILED.
        return com.apollographql.apollo3.rx3.a.a(queryCall)
            .map(OverviewDataResponseMapper)
            .onErrorResumeNext(ErrorResponseMapper).toObservable()
    }
}
