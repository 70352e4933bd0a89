package com.drarerex.android.radio10gold.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Implementers supply logTag, used both as the local log tag and as the Crashlytics prefix.
 */
interface Logger {
    val logTag: String

    /**
     * The line is logged at the given priority; a remote line also goes to Crashlytics, prefixed with the tag.
     */
    fun log(message: String, priority: Int = Log.DEBUG, remote: Boolean = false) {
        // The local log is always written, whether or not remote is set.
        Log.println(priority, logTag, message)
        if (remote) {
            FirebaseCrashlytics.getInstance().log("$logTag: $message")
        }
    }
}
