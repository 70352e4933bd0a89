/*
 * Builds a startup worker that preloads navigation and hands it to the shared startup coordinator.
 * The worker is registered first and then run, with a separator line logged between the two steps.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.startup.workers.PreloadNavigationStartupWorker

class NavigationSetupAction(private val app: AppXApp) : () -> Unit {
    override fun invoke() {
        val worker = PreloadNavigationStartupWorker(app.navigationManager)
        AppXApp.startupCoordinator.run {
            addWorkers(listOf(worker))
            log("=====================================================================")
            runWorker(worker)
        }
    }
}
