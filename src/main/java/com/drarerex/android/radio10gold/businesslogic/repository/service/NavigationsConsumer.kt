/*
 * Success handler for requestNavigations. It sets navigationsLoaded before emitting, so
 * subscribers reacting to the tabs already see the flag as true.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.service

import com.drarerex.android.repositories.models.collections.TabNavigationCollectionModel

import io.reactivex.rxjava3.functions.Consumer

internal class NavigationsConsumer(private val contentService: ContentService) :
    Consumer<TabNavigationCollectionModel> {

    override fun accept(tabNavigationModel: TabNavigationCollectionModel) {
        contentService.navigationsLoaded = true
        contentService.navigationsSubject.onNext(tabNavigationModel.navigations)
    }
}
