/*
 * Runs when the task completes, whether or not it succeeded. It configures the shared startup
 * coordinator with a timeout and a trace, then registers and runs a remote config worker. After
 * that it initialises the connect layer and saves a salesforce flag.
 */
package com.drarerex.android.radio10gold

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.drarerex.android.radio10gold.startup.AppXStartupManagerConfiguration
import com.drarerex.android.radio10gold.startup.workers.FirebaseRemoteConfigStartupWorker

class StartupCompleteListener(private val app: AppXApp) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        app.apply {
            AppXApp.startupCoordinator.run {
                configuration = AppXStartupManagerConfiguration(timeoutEnabled = true)
                trace = AppXApp.startupTrace
                val worker = FirebaseRemoteConfigStartupWorker()
                addWorkers(listOf(worker))

                log("=====================================================================")
                runWorker(worker)
            }

            AppXApp.initAppXConnect(this)
            // The flag is read from whatever remote config is stored when this line runs. It is
            // written with apply, which saves asynchronously.
            sharedPreference.sharedPreferences.edit().putBoolean("salesforce_enabled", AppXApp.remoteConfig.applicationComponent.isSalesforceEnabled).apply()
        }
    }
}
