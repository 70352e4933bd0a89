package com.drarerex.android.repositories

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.cache.http.HttpFetchPolicy
import com.apollographql.apollo3.cache.http.httpFetchPolicy
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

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

    /**
     * One episode by slug as the raw response, always from the network; EpisodeLoader maps it with
     * ClipMapper and ClipErrorMapper.
     */
    fun loadEpisode(slug: String): Single<ApolloResponse<PodcastEpisodeQuery.PodcastEpisodeData>> =
        com.apollographql.apollo3.rx3.a.a(
            AppXClientConfig.selectClient(null, null, false)
                .query(PodcastEpisodeQuery(slug))
                .httpFetchPolicy(HttpFetchPolicy.NetworkOnly)
        )

    /**
     * The station's current schedule (null when it has none) and its latest playouts, always from
     * the network; failures come as COLLECTION_REPOSITORY_FAILED.
     */
    fun getPlayout(slug: String): Observable<Pair<ScheduleModel?, List<PlayoutModel>>> =
        com.apollographql.apollo3.rx3.a.a(
            AppXClientConfig.selectClient(null, null, false)
                .query(StationPlayoutAndScheduleQuery(slug))
                .httpFetchPolicy(HttpFetchPolicy.NetworkOnly)
        )
            .map { CollectionMapper.apply(it) }
            .onErrorResumeNext(CollectionErrorMapper)
            .toObservable()
}
