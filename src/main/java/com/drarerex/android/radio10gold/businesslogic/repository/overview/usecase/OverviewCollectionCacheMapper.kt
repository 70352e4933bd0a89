/*
 * Runs as the map step in OverviewCollectionUseCase.execute, writing each fetched or cached
 * collection back into the OverviewCache entry for its slug before the collection becomes a state.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.functions.Function

/**
 * Stores a received collection in its cache entry and wraps it as [OverviewState.OverviewReceived].
 */
class OverviewCollectionCacheMapper(
    val useCase: OverviewCollectionUseCase
) : Function<OverviewCollectionModel, OverviewState> {

    override fun apply(overviewCollection: OverviewCollectionModel): OverviewState {
        val slug = overviewCollection.slug
        // A collection without a slug, or whose slug has no cache entry, is not stored but is
        // still emitted; no entry is created here.
        if(slug != null) {
            val overviewCacheEntry = useCase.overviewRepository.cache.get(slug)
            if(overviewCacheEntry != null) {
                overviewCacheEntry.overviewCollection = overviewCollection
            }
        }
        return OverviewState.OverviewReceived(overviewCollection)
    }

}
