/*
 * Gives implementing classes a tag and shorthand for Crashlytics logging and custom keys, all
 * routed through Logger2. Messages reach Crashlytics only when logToCrashlytics is true, and they
 * are prefixed with the tag and a colon.
 */
package com.drarerex.android.radio10gold.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

interface Loggable {

    fun logMessage(message: String, level: Int = 3, logToCrashlytics: Boolean = false) {
        Logger2.logToCrashlytics(this, message, logToCrashlytics)
    }

    fun log(message: String, level: Int = 3) = logMessage(message, level)

    fun setCustomKey(key: String, value: String) {
        Logger2.setCustomKey(key, value)
    }

    val logTag: String

    object Logger2 {
        fun logToCrashlytics(obj: Loggable, message: String, logToCrashlytics: Boolean) {
            if (logToCrashlytics) {
                FirebaseCrashlytics.getInstance().log("${obj.logTag}: $message")
            }
        }

        /**
         * Stores true or false as text, with the same time suffix as other keys.
         */
        fun Loggable.setBooleanKey(key: String, value: Boolean) {
            setCustomKey(key, value.toString())
        }

        // The value is stored together with the time it was set.
        fun setCustomKey(key: String, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value + " | " + System.currentTimeMillis())
        }

    }
}
