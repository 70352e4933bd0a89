/*
 * Gives three recording workers, chained by their dependencies and registered out of order, to the
 * app's shared startup coordinator. It then checks the order they ran in, the order the listener
 * heard of their completions, and that the all-done callback fired exactly once. Each worker
 * records its name and counts down a shared latch, so the lists are read only after the latch
 * reaches zero.
 */
package com.drarerex.android.radio10gold.startup

import android.os.Looper
import com.drarerex.android.radio10gold.AppXApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppXStartupManagerTest {

    /**
     * Synchronized, as workers may append to it from threads other than the one that reads it.
     */
    private val order: MutableList<String> = Collections.synchronizedList(ArrayList())

    private inner class RecordingWorker(
        override val name: String,
        override val dependencies: List<String>,
        private val done: CountDownLatch
    ) : StartupWorker() {
        // The name is recorded before complete() and the latch is counted down last, so once await
        // returns every name is already in the list.
        override fun start() {
            super.start()
            order.add(name)
            complete(AppXStartupWorkerStatus.DONE)
            done.countDown()
        }
    }

    @Test
    fun runsWorkersInDependencyOrderAndReportsAllWorkDone() {
        val manager = AppXApp.startupCoordinator
        val done = CountDownLatch(3)
        var allDone = 0
        val completed = ArrayList<String>()
        manager.addListener(object : StartupListener {
            override fun onWorkerCompleted(workerName: String, status: AppXStartupWorkerStatus, elapsedTime: Long) {
                completed.add(workerName)
            }

            override fun onAllWorkCompleted() {
                allDone++
            }
        })
        // Registered out of order: the dependencies decide when each one runs.
        manager.addWorkers(
            listOf(
                RecordingWorker("navigation", listOf("environment"), done),
                RecordingWorker("environment", listOf("remoteConfig"), done),
                RecordingWorker("remoteConfig", emptyList(), done)
            )
        )

        manager.runWorkers(null)

        assertTrue(done.await(5, TimeUnit.SECONDS))
        // The listener's lists are read only after the main looper is idled, as its callbacks may
        // be posted there rather than called on the worker's thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("remoteConfig", "environment", "navigation"), order)
        assertEquals(listOf("remoteConfig", "environment", "navigation"), completed)
        assertEquals(1, allDone)
    }
}
