/*
 * Runs the remote config startup worker against JSON overrides written to a temp file and checks
 * what reaches AppXApp.remoteConfig and whether the worker reports completion. runWorkerWith
 * points FirebaseRemoteConfig at the file through a system property, attaches a listener that
 * stores the reported status, and starts the worker. clearOverride drops the property and fetches
 * again, so the next test starts from the defaults.
 */
package com.drarerex.android.radio10gold.startup.workers

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.drarerex.android.radio10gold.startup.WorkerCompletionListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigStartupWorkerTest {

    /**
     * Stays null until the worker reports, so null afterwards means it never completed.
     */
    private var status: AppXStartupWorkerStatus? = null

    private fun runWorkerWith(overrides: String) {
        val file = File.createTempFile("remote-config", ".json").apply { writeText(overrides); deleteOnExit() }
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, file.path)
        val worker = FirebaseRemoteConfigStartupWorker()
        worker.completionListener = object : WorkerCompletionListener {
            override fun onWorkerCompleted(worker: StartupWorker, status: AppXStartupWorkerStatus, elapsedTime: Long) {
                this@FirebaseRemoteConfigStartupWorkerTest.status = status
            }
        }
        worker.start()
    }

    @After
    fun clearOverride() {
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetch()
    }

    @Test
    fun fetchedConfigOverridesTheDefaultsAndCompletesTheWorker() {
        // The application's defaults are in place before any fetch.
        assertEquals("radio-10-gold-navigation", AppXApp.remoteConfig.slugs.navigationSlug)

        runWorkerWith(
            """{"slugs": {"navigationSlug": "tabs"},
                "environments": [{"displayName": "Local", "endpoint": "http://127.0.0.1:4000/graphql", "awsEndpoint": "ws://127.0.0.1:4001"}],
                "loading_timeout": 7}"""
        )

        assertEquals(AppXStartupWorkerStatus.DONE, status)
        assertEquals("tabs", AppXApp.remoteConfig.slugs.navigationSlug)
        assertEquals("http://127.0.0.1:4000/graphql", AppXApp.remoteConfig.environments.single().endpoint)
        assertEquals(7L, AppXApp.remoteConfig.loadingTimeout)
        // Values the override leaves out keep their defaults.
        assertEquals("0.0.0", AppXApp.remoteConfig.forceUpdate.minimumVersion)
    }

    @Test
    fun configThatDoesNotDecodeKeepsThePreviousOneAndLeavesTheWorkerRunning() {
        val previous = AppXApp.remoteConfig

        // Unlike the first override, this JSON has no slugs or environments, and the expected
        // outcome is that the earlier config survives and no status is reported.
        runWorkerWith("""{"force_update": {"minimumVersion": "9.0.0"}}""")

        assertNull(status)
        // assertEquals compares with equals, so this also holds if an equal config were assigned
        // again.
        assertEquals(previous, AppXApp.remoteConfig)
    }
}
