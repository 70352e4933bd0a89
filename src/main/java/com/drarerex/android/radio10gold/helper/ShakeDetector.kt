/*
 * Turns accelerometer readings into shake events: total acceleration in g is tested against a
 * threshold, counted shakes must be at least 500 ms apart, and the listener fires from the second
 * shake counted within the reset window.
 */
package com.drarerex.android.radio10gold.helper

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(private val listener: ShakeListener) : SensorEventListener {

    private var shakeCount = 0
    private var lastShakeTime: Long = 0
    private val shakeThreshold = 2.7f // Sensitivity
    private val shakeTimeout = 500 // ms between shakes
    private val shakeCountResetTime = 3000 // reset count after inactivity

    interface ShakeListener {
        fun onShake()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0] / SensorManager.GRAVITY_EARTH
            val y = event.values[1] / SensorManager.GRAVITY_EARTH
            val z = event.values[2] / SensorManager.GRAVITY_EARTH
            // A device at rest reads about 1 here because gravity is included, so only strong
            // movement exceeds 2.7.
            val gForce = sqrt((x*x + y*y + z*z).toDouble()).toFloat()

            if (gForce > shakeThreshold) {
                val now = System.currentTimeMillis()
                if (lastShakeTime + shakeTimeout > now) return

                // Reset shake count after inactivity
                if (lastShakeTime + shakeCountResetTime < now) {
                    shakeCount = 0
                }

                lastShakeTime = now
                shakeCount++

                if (shakeCount >= 2) {
                    listener.onShake()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
