package com.drarerex.android.appx_connect

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds or the time is up. */
fun awaitMain(timeoutMs: Long, condition: () -> Boolean): Boolean {
    // A wall-clock deadline, so sockets and players on other threads get real time between looper
    // runs.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        // The sleep gives other threads time to post to the main looper before the next idle.
        Thread.sleep(20)
    }
    return false
}
