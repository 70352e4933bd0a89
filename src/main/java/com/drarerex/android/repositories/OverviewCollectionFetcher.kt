/*
 * Fetches a root screen page by slug as an Observable of OverviewCollectionModel, using the POST
 * client when a non-empty token is given and the GET client otherwise.
 */
package com.drarerex.android.repositories

import com.apollographql.apollo3.cache.http.HttpFetchPolicy
import com.apollographql.apollo3.cache.http.httpFetchPolicy
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.core.Observable

class OverviewCollectionFetcher {
    fun fetchOverview(
        slug: String,
        accessToken: String?,
        offline: Boolean?
    ): Observable<OverviewCollectionModel> {
        val client = AppXClientConfig.selectClient(
            accessToken,
            clientInfo = null, postMode = !accessToken.isNullOrEmpty()
        )
        // offline true selects NetworkOnly, while false or null selects CacheFirst; any failure,
        // including an AppXError thrown by OverviewResponseMapper, is rewrapped by
        // OverviewErrorMapper with code ROOT_SCREEN_REPOSITORY_FAILED.
        return client
            .query(RootScreenPageDataQuery(slug))
            .httpFetchPolicy(
                if (offline == true) HttpFetchPolicy.NetworkOnly else HttpFetchPolicy.CacheFirst
            )
            .let { com.apollographql.apollo3.rx3.a.a(it) }
            .map(OverviewResponseMapper)
            .onErrorResumeNext(OverviewErrorMapper)
            .toObservable()
    }
}
