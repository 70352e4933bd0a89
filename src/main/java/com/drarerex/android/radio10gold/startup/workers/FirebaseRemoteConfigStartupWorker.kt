package com.drarerex.android.radio10gold.startup.workers

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.h
import com.drarerex.android.radio10gold.startup.StartupWorker

/**
 * Sets a 3600-second fetch interval on remote config, then fetches and hands the result to a
 * completion listener.
 */
class FirebaseRemoteConfigStartupWorker : StartupWorker() {
    override val name = "FirebaseRemoteConfigStartupWorker"

    override val dependencies = listOf<String>()

    override fun start() {
        super.start()
        val mFirebaseRemoteConfig = com.google.firebase.remoteconfig.d.d()
        val configSettingsBuilder = com.google.firebase.remoteconfig.e.a()
        configSettingsBuilder.a(3600L)
        val configSettings = com.google.firebase.remoteconfig.e(configSettingsBuilder)
        // Apply the settings on the remote config executor
        Tasks.call(
            mFirebaseRemoteConfig.c,
            com.google.android.exoplayer2.upstream.d(1, mFirebaseRemoteConfig, configSettings)
        )
        // This worker does not call complete itself; finishing is left to the listener created
        // with this worker.
        mFirebaseRemoteConfig.a().addOnCompleteListener(h(2, mFirebaseRemoteConfig, this))
    }
}
