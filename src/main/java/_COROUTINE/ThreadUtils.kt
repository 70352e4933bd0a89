/*
 * Both methods post to one Handler on the main Looper; runOnMainThread queues the action at once,
 * and runDelayed queues it after delayMillis.
 */
package _COROUTINE

import android.os.Handler
import android.os.Looper

/**
 * Runs actions later on the main thread.
 */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(action: () -> Unit) {
        mainHandler.post(action)
    }

    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }
}
