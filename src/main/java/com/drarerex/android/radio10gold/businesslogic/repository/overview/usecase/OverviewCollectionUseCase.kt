/*
 * Fetches an overview collection for a slug through an OverviewCollectionRepository when the cache
 * says it is due, and otherwise replays the cached one. LoadingState is emitted first, and the
 * result is mapped and stored on the io scheduler. Failures end the stream with an ErrorState from
 * ErrorToOverviewMapper.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewCache
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.repositories.OverviewCollectionRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

class OverviewCollectionUseCase(
    val repository: OverviewCollectionRepository,
    val overviewRepository: OverviewCache
) : UseCase<String, OverviewState> {

    override fun execute(slug: String): Observable<OverviewState> {
        // Fetch when due, otherwise serve the cached collection (or nothing)
        return (if(overviewRepository.shouldFetch(slug)) {
            // This code runs when execute is called, before anything subscribes. Only an existing
            // entry gets a new fetch time, and it gets it before the request has any result.
            val overviewCacheEntry = overviewRepository.cache.get(slug)
            if(overviewCacheEntry != null) {
                overviewCacheEntry.lastFetchTime = Date(System.currentTimeMillis())
            }
            // No key or token: the plain client; true skips the HTTP cache.
            repository.fetchOverviewCollection(slug, "", true)
        }else{
            // With no cached entry or collection, the stream is LoadingState followed by
            // completion.
            val overviewCacheEntry = overviewRepository.getEntry(slug)
            (overviewCacheEntry?.overviewCollection?.let{Observable.just(it)} ?: Observable.empty())
        })
            .map(OverviewCollectionCacheMapper(this))
            .subscribeOn(Schedulers.io())
            .startWith(Observable.just(OverviewState.LoadingState))
            .onErrorReturn(ErrorToOverviewMapper.instance)
    }
}
