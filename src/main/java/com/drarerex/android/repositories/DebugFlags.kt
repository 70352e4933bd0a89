package com.drarerex.android.repositories

/**
 * Debug switches of the data layer; LoggingFlags.enabled turns its error logging on.
 */
object DebugFlags {
    object LoggingFlags {
        /**
         * Off by default. It is a var, so it can be switched at runtime.
         */
        var enabled = false
    }
}
