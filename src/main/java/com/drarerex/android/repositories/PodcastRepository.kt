package com.drarerex.android.repositories

import com.apollographql.apollo3.cache.http.HttpFetchPolicy
import com.apollographql.apollo3.cache.http.httpFetchPolicy
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import io.reactivex.rxjava3.core.Observable

class PodcastRepository {
    fun fetchPodcast(
        slug: String,
        mediaProvider: String? = null
    ): Observable<PodcastModel> {
        // Fetch policy switch; as set here every request goes to the network
        val forceNetwork: Boolean? = true
        // An empty string counts the same as null.
        val hasMediaProvider = mediaProvider.isNullOrEmpty().not()
        // Because forceNetwork is fixed to true, the CacheFirst branch is never taken.
        val policy: HttpFetchPolicy = when (forceNetwork) {
            true -> HttpFetchPolicy.NetworkOnly
            else -> HttpFetchPolicy.CacheFirst
        }
        return AppXClientConfig.selectClient(mediaProvider, null, hasMediaProvider)
            .let { client ->
                client.query(PodcastQuery(slug))
                    .httpFetchPolicy(policy)
            }
            .let { query ->
                com.apollographql.apollo3.rx3.a.a(query)
            }
            .map(PodcastMapper)
            .onErrorResumeNext(PodcastErrorMapper)
            .toObservable()
    }
}
