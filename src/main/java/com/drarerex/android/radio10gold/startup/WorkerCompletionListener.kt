/*
 * Callback that receives a finished worker, its status and its start timestamp.
 */
package com.drarerex.android.radio10gold.startup

interface WorkerCompletionListener {
    fun onWorkerCompleted(worker: StartupWorker, status: AppXStartupWorkerStatus, elapsedTime: Long)
}
