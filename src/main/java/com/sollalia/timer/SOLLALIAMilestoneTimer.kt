/*
 * Lets JavaScript schedule one-shot milestone events: each number in the list is a delay in
 * seconds, after which its whole part is emitted as text under "onTalpaMilestone". All tasks from
 * one call share a single named Timer thread kept in a field, and starting a new list cancels the
 * previous one first. The emitter comes from initialize, or from setEmitter in tests, and must be
 * set before any task fires.
 */
package com.sollalia.timer

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

import java.util.Timer
import java.util.TimerTask

class SOLLALIAMilestoneTimer(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return SOLLALIAMilestoneTimer::class.java.simpleName
    }

    @VisibleForTesting private var timer: Timer? = null
    @VisibleForTesting private lateinit var emitter: RCTDeviceEventEmitter

    /**
     * Milliseconds per interval unit; tests can shrink it so milestones fire quickly.
     */
    @VisibleForTesting private var timeMultiplier: Long = 1000

    override fun initialize() {
        super.initialize()
        emitter = reactContext.getJSModule(RCTDeviceEventEmitter::class.java)
    }

    @VisibleForTesting
    internal fun setEmitter(emitter: RCTDeviceEventEmitter) {
        this.emitter = emitter
    }

    @Keep
    @ReactMethod
    fun startTimer(intervalsList: ReadableArray) {
        // React Native converts JavaScript numbers to Double in this list, which the cast below
        // relies on.
        val intervals = intervalsList.toArrayList()
        @Suppress("UNCHECKED_CAST")
        startTimer(intervals as ArrayList<Double>)
    }

    @Keep
    @ReactMethod
    fun stopTimer() {
        // Cancelling drops every pending milestone, and nulling the field lets the next start
        // create a fresh Timer, since a cancelled Timer cannot schedule again.
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    @VisibleForTesting
    fun startTimer(intervalsList: ArrayList<Double>) {
        stopTimer()

        timer = Timer(milestoneTimerName)

        for (g in intervalsList) {
            // Delay is interval times multiplier, e.g. 2.5 waits 2500 ms and emits "2".
            timer?.schedule(
                    object : TimerTask() {
                        override fun run() {
                            emitter.emit("onTalpaMilestone", g.toInt().toString())
                        }
                    },
                    (g * timeMultiplier).toLong())
        }
    }

    companion object {

        private const val milestoneTimerName = "milestone_timer"
    }
}
