/*
 * Fires once a second on the Timer thread and hops to mainCoroutine, where it calls notifyProgress
 * only when the whole-second position has changed.
 */
package com.drarerex.android.appx_connect.destinations.phone

import java.util.TimerTask
import kotlinx.coroutines.launch

class ProgressTimerTask (private val device: PhoneDevice) : TimerTask() {
    override fun run() {
        device.mainCoroutine.launch {
            if (device.lastReportedSeconds == device.getPosition()) return@launch
            device.lastReportedSeconds = device.getPosition()
            device.notifyProgress(device.lastReportedSeconds)
        }
    }
}
