package com.drarerex.android.radio10gold

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {
    /**
     * Everything else, including errors without a throwable and all lower priorities, is dropped
     * here rather than reported.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only error logs that carry a throwable are reported as non-fatals
        t?.also {
            if (priority == Log.ERROR) {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }
}
