package com.drarerex.android.radio10gold.startup.workers

import android.os.Looper
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupWorker
import com.drarerex.android.radio10gold.startup.WorkerCompletionListener
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.repositories.AppXClientConfig
import com.drarerex.android.stubs.server.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PreloadNavigationStartupWorkerTest {
    private val standIns = StandIns()

    @After
    fun stop() {
        standIns.stop()
        System.clearProperty("standins.content.port")
        System.clearProperty("standins.realtime.port")
    }

    @Test
    fun publishesTheNavigationTabsOfTheRemoteConfigSlug() {
        System.setProperty("standins.content.port", "0")
        System.setProperty("standins.realtime.port", "0")
        standIns.start()
        AppXClientConfig.init(
            standIns.contentEndpoint(), standIns.realtimeEndpoint(),
            Files.createTempDirectory("apollo").toString(), "radio10gold"
        )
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
        while (!bus.navigationItems.hasValue() && !bus.errors.hasValue() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(AppXStartupWorkerStatus.DONE, completed)
        assertTrue(bus.navigationItems.hasValue())
        assertEquals(listOf("Home", "Zenders", "Podcasts"), bus.navigationItems.value!!.map { it.title })
    }
}
