package androidx.work.impl

import androidx.work.WorkerParameters
import androidx.work.impl.utils.StartWorkRunnable
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * An implementation of [l0] that delegates to a shared [Processor] instance and
 * executes the work on the provided [TaskExecutor].
 */
class m0(
    @JvmField val a: Processor,
    @JvmField val b: TaskExecutor
) : l0 {
    /**
     * Only queues the start on the task executor, so this returns before the Processor begins the
     * work.
     */
    override fun a(workSpecId: y, runtimeExtras: WorkerParameters.RuntimeExtras?) {
        val startWorkRunnable = StartWorkRunnable(a, workSpecId, runtimeExtras)
        // Start the work in the background thread.
        b.executeOnTaskThread(startWorkRunnable)
    }

    override fun c(workSpecId: y, reason: Int) {
        // Stops go through the same executor as starts, never on the calling thread.
        val stopWorkRunnable = StopWorkRunnable(a, workSpecId, false, reason)
        b.executeOnTaskThread(stopWorkRunnable)
    }
}
