/*
 * Finishes its worker with TIMEOUT status when the configured timeout elapses.
 */
package com.drarerex.android.radio10gold.startup

import java.util.TimerTask

class TimeoutTask(private val worker: StartupWorker) : TimerTask() {
    override fun run() {
        worker.complete(AppXStartupWorkerStatus.TIMEOUT)
    }
}
