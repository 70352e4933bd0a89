package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep
import com.drarerex.android.repositories.TabNavigationQuery
import com.drarerex.android.repositories.models.collections_item.NavigationModel

/**
 * The tabs of a navigation collection, in the order the response lists them; null entries are
 * skipped and a collection that is no NavigationCollection has none.
 */
@Keep
data class TabNavigationCollectionModel(
    val navigations: List<NavigationModel>
) {
    /**
     * A null at any level (no collection, not a NavigationCollection, no navigations) gives an
     * empty list rather than an error.
     */
    constructor(model: TabNavigationQuery.Data) : this(
        navigations = model.collection?.onNavigationCollection?.getNavigations?.navigations
            ?.filterNotNull()?.map { NavigationModel(it) } ?: emptyList()
    )
}
