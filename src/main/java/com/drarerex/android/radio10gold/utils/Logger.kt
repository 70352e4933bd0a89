package com.drarerex.android.radio10gold.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

interface Logger {
    val logTag: String

    /**
     * A remote line also goes to Crashlytics, prefixed with the tag.
     */
    fun log(message: String, remote: Boolean = false) {
        Log.d(logTag, message)
        if (remote) {
            FirebaseCrashlytics.getInstance().log("$logTag: $message")
        }
    }
}
