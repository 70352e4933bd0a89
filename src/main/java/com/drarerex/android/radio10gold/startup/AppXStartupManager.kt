/*
 * Runs startup workers on the IO dispatcher and orders them by named dependencies.
 * runWorkers(null) starts only the workers with no dependencies. Each worker reports back through
 * onWorkerCompleted, which records it, notifies listeners on the main thread and starts any
 * waiting worker whose dependencies have all completed. Once every registered worker has
 * completed, listeners get onAllWorkCompleted.
 */
package com.drarerex.android.radio10gold.startup

import com.google.firebase.perf.metrics.Trace
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.utils.Loggable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppXStartupManager : WorkerCompletionListener, Loggable {
    override val logTag: String = "AppXStartupManager"

    var configuration = AppXStartupManagerConfiguration()
    private val workers = ArrayList<StartupWorker>()
    private val completedWorkers = ArrayList<StartupWorker>()
    private val backgroundScope = CoroutineScope(Dispatchers.IO)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private var totalTime: Long = 0
    val listeners = ArrayList<StartupListener>()
    var trace : Trace? = null

    fun addListener(listener: StartupListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun isCompleted(): Boolean = AppXApp.startupSubject.hasComplete()

    fun removeListener(listener: StartupListener) {
        listeners.removeIf(PredicateAdapter(ListenerMatcher(listener)))
    }

    fun addWorkers(newWorkers: List<StartupWorker>) {
        newWorkers.forEach { if (!workers.contains(it)) workers.add(it) }
    }

    fun runWorkers(specificWorker: StartupWorker?) {
        if (specificWorker != null) {
            runWorker(specificWorker)
        } else {
            workers.filter { !it.started && it.dependencies.isEmpty() }.forEach { runWorker(it) }
        }
    }

    fun runWorker(worker: StartupWorker) {
        log("doWorker() | Name: ${worker.name}")
        if (worker.started) {
            log("doWorker() | Worker already started. Skipping.")
            return
        }

        // Set before launching so repeat calls and the dependency scan skip this worker; the
        // listener must be in place before start() can call complete.
        worker.started = true
        worker.completionListener = this
        backgroundScope.launch {
            worker.start()
        }
    }

    /**
     * Completions arrive from IO or timer threads, so this lock keeps the counters, the completed
     * list and the dependency scan consistent.
     */
    @Synchronized
    override fun onWorkerCompleted(worker: StartupWorker, status: AppXStartupWorkerStatus, elapsedTime: Long) {
        // elapsedTime holds the worker's start timestamp, so this yields the duration: a worker
        // started at 1000 and finished at 1250 gives 250 ms.
        val totalElapsed = System.currentTimeMillis() - elapsedTime
        totalTime += totalElapsed
        log("workerCompleted() | Worker ${worker.name} | Status: $status | Total time: $totalElapsed ms")
        trace?.putMetric(worker.name, totalElapsed)

        if (!completedWorkers.contains(worker)) completedWorkers.add(worker)

        mainScope.launch(Dispatchers.Main) {
            // Listeners are called from a copy, so callbacks that add or remove listeners do not
            // disturb the loop.
            listeners.toMutableList().apply { forEach { it.onWorkerCompleted(worker.name, status, totalElapsed) }; clear() }
        }

        // A worker starts once all its dependency names match completed workers, whatever their
        // status, TIMEOUT included; a name that matches no worker leaves it waiting.
        workers.filter { !it.started && it.dependencies.isNotEmpty() }
            .filter { completedWorkers.map { w -> w.name }.containsAll(it.dependencies) }
            .forEach { runWorker(it) }

        if (allWorkersDone()) {
            log("=====================================================================")
            log("Work completed. A total of ${workers.size} workers have been invoked.")
            log("Total time needed: $totalTime ms")
            log("=====================================================================")
            mainScope.launch(Dispatchers.Main) {
                listeners.toMutableList().apply { forEach { it.onAllWorkCompleted() }; clear() }
            }
        }
    }

    /**
     * Needs at least one worker, so an empty worker list never triggers onAllWorkCompleted.
     */
    fun allWorkersDone(): Boolean = workers.size > 0 && workers.size == completedWorkers.size
}
