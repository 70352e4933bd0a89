package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.collections.TabNavigationCollectionModel
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the tabs of a navigation collection by slug (the app's bottom navigation).
 */
class NavigationRepository {
    /**
     * No API key and no fetch policy are passed. dataAssertNoErrors fails the stream on any
     * GraphQL error or missing data, and no error mapping follows.
     */
    fun fetchTabNavigation(slug: String): Observable<TabNavigationCollectionModel> =
        com.apollographql.apollo3.rx3.a.a(
            AppXClientConfig.selectClient(null, null, false).query(TabNavigationQuery(slug))
        )
            .map { TabNavigationCollectionModel(it.dataAssertNoErrors) }
            .toObservable()
}
