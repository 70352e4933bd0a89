/*
 * Holds the Application and defines activity lifecycle callbacks that report resume and pause to
 * the Adjust SDK. The other five callbacks do nothing.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

/**
 * Holds the [Application] and provides the Adjust SDK activity lifecycle callbacks.
 */

class AdjustLifecycleManager(val application: Application) {

    /**
     * Calls into Adjust only on resume and pause, so an activity that is in the foreground is
     * paired with a matching pause when it leaves.
     */
    class AdjustActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
