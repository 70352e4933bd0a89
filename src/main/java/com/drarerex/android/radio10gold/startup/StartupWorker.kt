/*
 * Base class for startup tasks: start() stamps the start time and, when enabled, schedules a
 * TimeoutTask; a subclass finishes by calling complete(), which reports to the listener and
 * cancels the timer.
 */
package com.drarerex.android.radio10gold.startup

import com.drarerex.android.radio10gold.AppXApp
import java.util.Timer

abstract class StartupWorker {
    abstract val name: String
    abstract val dependencies: List<String>
    var started: Boolean = false
    var completionListener: WorkerCompletionListener? = null

    private var timeoutTimer: Timer? = null
    private var startTime: Long = 0L

    open fun start() {
        startTime = System.currentTimeMillis()
        val coordinator = AppXApp.startupCoordinator

        if (coordinator.configuration.timeoutEnabled) {
            timeoutTimer = Timer()
            timeoutTimer?.schedule(
                TimeoutTask(this),
                coordinator.configuration.timeoutTimer
            )
        }
    }

    fun complete(status: AppXStartupWorkerStatus) {
        completionListener?.onWorkerCompleted(this, status, startTime)
        // Clearing the listener means only the first completion is reported; a later timeout or
        // repeat call reaches nobody.
        completionListener = null
        timeoutTimer?.cancel()
        timeoutTimer = null
    }
}
