/*
 * Startup step that requests the tab navigation for the remote-config navigation slug on the IO
 * scheduler. On the main thread it pushes either the navigations or the error onto the
 * MainEventBus subjects.
 */
package com.drarerex.android.radio10gold.startup.workers

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.repositories.models.collections.TabNavigationCollectionModel
import com.drarerex.android.repositories.NavigationRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class PreloadNavigationStartupWorker(private val view: MainEventBus) : StartupWorker() {
    override val name = "PreloadNavigationStartupWorker"

    /**
     * This must match EnvironmentStartupWorker's name string, and renaming either side breaks the
     * link.
     */
    override val dependencies = listOf("EnvironmentStartupWorker")

    private val disposables = NavigationRepository()

    override fun start() {
        super.start()
        disposables.fetchTabNavigation(
            AppXApp.remoteConfig.slugs.navigationSlug
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tabNavigationModel: TabNavigationCollectionModel ->
                    view.navigationItems.onNext(tabNavigationModel.navigations)
                },
                { error: Throwable ->
                    Timber.e("Error fetching navigation: %s", error.message)
                    view.errors.onNext(error)
                }
            )
        // This runs right after subscribing, so the worker reports DONE before the fetch returns,
        // and dependents cannot rely on navigation items being loaded.
        complete(AppXStartupWorkerStatus.DONE)
    }
}
