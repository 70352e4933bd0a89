/*
 * Runs once after the delay set in onStateChanged and calls start on the main thread.
 */
package com.drarerex.android.appx_connect.destinations.phone

import com.drarerex.android.appx_connect.utils.runOnMainThread
import java.util.TimerTask

class RetryTimerTask (private val device: PhoneDevice) : TimerTask() {
    override fun run() {
        runOnMainThread {
            device.start()
        }
    }
}
