/*
 * Startup step that sets a one-hour minimum fetch interval on the shared Firebase Remote Config
 * instance and starts a fetch. DONE is reported from the callback given to
 * RemoteConfigCompleteListener, not from start() itself.
 */
package com.drarerex.android.radio10gold.startup.workers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.drarerex.android.radio10gold.RemoteConfigCompleteListener
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker

class FirebaseRemoteConfigStartupWorker : StartupWorker() {
    override val name = "FirebaseRemoteConfigStartupWorker"

    override val dependencies = listOf<String>()

    override fun start() {
        super.start()
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // 3600 seconds means a fetch within an hour of the last successful one is served from the
        // cache.
        configSettingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
        val configSettings = configSettingsBuilder.build()
        // Apply the settings on the remote config executor
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(
            RemoteConfigCompleteListener(mFirebaseRemoteConfig) { complete(AppXStartupWorkerStatus.DONE) }
        )
    }
}
