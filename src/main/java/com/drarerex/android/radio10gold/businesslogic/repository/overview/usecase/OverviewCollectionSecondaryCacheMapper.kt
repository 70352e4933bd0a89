/*
 * Runs as the map step in OverviewCollectionSecondaryUseCase.execute, putting each collection into
 * the OverviewCache entry for its slug before emitting it as a state.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import io.reactivex.rxjava3.functions.Function

/**
 * Stores a received collection in its cache entry and wraps it as [OverviewState.OverviewReceived].
 */
class OverviewCollectionSecondaryCacheMapper(
    val useCase: OverviewCollectionSecondaryUseCase
) : Function<OverviewCollectionModel, OverviewState> {

    override fun apply(overviewCollection: OverviewCollectionModel): OverviewState {
        val slug = overviewCollection.slug
        // Entries are only updated, never created: a null slug or a missing entry skips the store,
        // and the collection is still returned as received.
        if(slug != null) {
            val overviewCacheEntry = useCase.overviewRepository.cache.get(slug)
            if(overviewCacheEntry != null) {
                overviewCacheEntry.overviewCollection = overviewCollection
            }
        }
        return OverviewState.OverviewReceived(overviewCollection)
    }

}
