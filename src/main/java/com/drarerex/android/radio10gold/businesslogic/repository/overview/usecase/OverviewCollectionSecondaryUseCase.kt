/*
 * Loads an overview collection for a slug through an OverviewCollectionFetcher, or replays the
 * cached one, and emits it as OverviewState values. Subscribers get LoadingState first on their
 * own thread, then the collection from the io scheduler. Errors end the stream with an ErrorState
 * from SecondaryErrorToOverviewMapper instead of an error.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewCache
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.repositories.OverviewCollectionFetcher
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

class OverviewCollectionSecondaryUseCase(
    val repository: OverviewCollectionFetcher,
    val overviewRepository: OverviewCache
) : UseCase<String, OverviewState> {

    override fun execute(slug: String): Observable<OverviewState> {
        // Fetch when due, otherwise serve the cached collection (or nothing)
        return (if(overviewRepository.shouldFetch(slug)) {
            // The branch runs when execute is called, not when the result is subscribed to. The
            // fetch time is stamped before any result arrives, and only on an existing entry.
            val overviewCacheEntry = overviewRepository.cache.get(slug)
            if(overviewCacheEntry != null) {
                overviewCacheEntry.lastFetchTime = Date(System.currentTimeMillis())
            }
            // No token: the plain client; true skips the HTTP cache.
            repository.fetchOverview(slug, "", true)
        }else{
            // With no entry or no stored collection, the source is empty, so subscribers see only
            // LoadingState.
            val overviewCacheEntry = overviewRepository.getEntry(slug)
            (overviewCacheEntry?.overviewCollection?.let{Observable.just(it)} ?: Observable.empty())
        })
            .map(OverviewCollectionSecondaryCacheMapper(this))
            .subscribeOn(Schedulers.io())
            .startWith(Observable.just(OverviewState.LoadingState))
            .onErrorReturn(SecondaryErrorToOverviewMapper.instance)
    }
}
