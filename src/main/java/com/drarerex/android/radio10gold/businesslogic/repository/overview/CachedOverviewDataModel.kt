/*
 * A cache entry pairing an overview collection, null until known, with its last fetch time.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview

import com.drarerex.android.repositories.models.collections.OverviewCollectionModel
import java.util.Date

data class CachedOverviewDataModel(
    var lastFetchTime: Date,
    var overviewCollection: OverviewCollectionModel?,
)
