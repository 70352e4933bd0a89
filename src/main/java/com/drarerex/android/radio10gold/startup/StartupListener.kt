package com.drarerex.android.radio10gold.startup

interface StartupListener {
    /**
     * elapsedTime here is the measured duration in ms, not a start time.
     */
    fun onWorkerCompleted(workerName: String, status: AppXStartupWorkerStatus, elapsedTime: Long)
    fun onAllWorkCompleted() {}

    /**
     * Called once the splash screen has released the startup (AppXApp.startupSubject completed).
     */
    fun onStartupCompleted() {}
}
