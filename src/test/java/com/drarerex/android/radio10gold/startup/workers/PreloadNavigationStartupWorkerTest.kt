/*
 * Starts the navigation preload worker with a fresh event bus under StandInsRule. It then pumps
 * the main looper until the bus holds navigation items or an error, or 20 seconds pass. Finally it
 * checks that the worker reported DONE and published the three tabs in order.
 */
package com.drarerex.android.radio10gold.startup.workers

import android.os.Looper
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.drarerex.android.radio10gold.startup.WorkerCompletionListener
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.repositories.StandInsRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreloadNavigationStartupWorkerTest {
    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun publishesTheNavigationTabsOfTheRemoteConfigSlug() {
        val bus = MainEventBus()
        var completed: AppXStartupWorkerStatus? = null
        val worker = PreloadNavigationStartupWorker(bus)
        worker.completionListener = object : WorkerCompletionListener {
            override fun onWorkerCompleted(worker: StartupWorker, status: AppXStartupWorkerStatus, elapsedTime: Long) {
                completed = status
            }
        }

        worker.start()

        val deadline = System.currentTimeMillis() + 20_000
        // The loop also stops on an error, so a failed load reaches the assertions at once instead
        // of waiting out the deadline. The short sleep gives work on other threads time to post
        // back to the main looper.
        while (!bus.navigationItems.hasValue() && !bus.errors.hasValue() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(AppXStartupWorkerStatus.DONE, completed)
        assertTrue(bus.navigationItems.hasValue())
        assertEquals(listOf("Home", "Zenders", "Podcasts"), bus.navigationItems.value!!.map { it.title })
    }
}
