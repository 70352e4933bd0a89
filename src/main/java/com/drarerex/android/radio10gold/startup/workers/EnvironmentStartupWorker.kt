/*
 * Startup step that reads the stored environment index, publishes it and the matching
 * remote-config environment on AppXApp, configures AppXClientConfig with that environment's
 * endpoints, turns logging off and reports DONE before start() returns.
 */
package com.drarerex.android.radio10gold.startup.workers

import android.content.Context
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.drarerex.android.repositories.AppXClientConfig
import com.drarerex.android.repositories.DebugFlags
import com.drarerex.android.radio10gold.R

class EnvironmentStartupWorker(private val context: Context, private val preferences: ProfileStore) : StartupWorker() {
    /**
     * PreloadNavigationStartupWorker lists this exact string in its dependencies, so the two must
     * stay in step.
     */
    override val name = "EnvironmentStartupWorker"

    override val dependencies = listOf<String>()

    override fun start() {
        super.start()
        // A missing key and a stored 0 both select the first environment.
        val themeVersion = if (preferences.sharedPreferences.contains("environment_index_key")) {
            preferences.sharedPreferences.getInt("environment_index_key", 0)
        } else {
            0
        }
        AppXApp.themeVersion = themeVersion
        AppXApp.currentEnvironment = AppXApp.remoteConfig.environments[themeVersion]

        // The guard means a repeated start() keeps the first configuration and does not initialize
        // again.
        if (!AppXClientConfig.initialized) {
            AppXClientConfig.init(
                AppXApp.currentEnvironment.endpoint,
                AppXApp.currentEnvironment.awsEndpoint,
                context.cacheDir.toString(),
                context.getString(R.string.profile)
            )
        }

        DebugFlags.LoggingFlags.enabled = false
        complete(AppXStartupWorkerStatus.DONE)
    }
}
