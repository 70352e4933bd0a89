package com.drarerex.android.repositories

import android.util.Log

/**
 * The data layer's error log: written only while DebugFlags.LoggingFlags.enabled is set.
 */
object AppXLogger {
    fun e(tag: String, message: String) {
        // The flag is read on every call, so switching it at runtime takes effect at once.
        if (DebugFlags.LoggingFlags.enabled) {
            Log.e(tag, message)
        }
    }
}
