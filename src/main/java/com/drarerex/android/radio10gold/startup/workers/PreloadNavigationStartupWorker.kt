package com.drarerex.android.radio10gold.startup.workers

import androidx.activity.d0
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.repositories.models.collections.TabNavigationCollectionModel
import io.reactivex.rxjava3.internal.observers.g

/**
 * Loads the navigation collection for the remote-config navigation slug and publishes its tabs on
 * the MainEventBus.
 */
class PreloadNavigationStartupWorker(private val view: MainEventBus) : StartupWorker() {
    override val name = "PreloadNavigationStartupWorker"

    /**
     * Needs EnvironmentStartupWorker first, since the slug comes from AppXApp.remoteConfig.
     */
    override val dependencies = listOf("EnvironmentStartupWorker")

    private val disposables = d0()

    override fun start() {
        super.start()
        d0.k(
            disposables,
            AppXApp.remoteConfig.getSlugs().navigationSlug
        ).k(io.reactivex.rxjava3.schedulers.a.b_3).g(io.reactivex.rxjava3.android.schedulers.b.a())
            .a(
                g<TabNavigationCollectionModel>(
                    { tabNavigationModel: TabNavigationCollectionModel ->
                        view.navigationItems.onNext(tabNavigationModel.navigations)
                    },
                    { error: Throwable ->
                        timber.log.a.a_4.h()
                        timber.log.a.a_4.b("Error fetching navigation: %s", error.message)
                        // Errors go to the view instead of failing startup, so the worker still
                        // reports DONE.
                        view.errors.onNext(error)
                    },
                    io.reactivex.rxjava3.internal.functions.a.c
                )
            )
        // Completes right after subscribing, without waiting for the navigation result.
        complete(AppXStartupWorkerStatus.DONE)
    }
}
