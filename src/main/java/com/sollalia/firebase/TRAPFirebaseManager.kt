/*
 * Applies one consent flag from JavaScript to three settings together: Firebase Analytics
 * collection, Messaging auto-init and Crashlytics collection. The flag starts false, and a call
 * with the current value returns early, so a first setGDRP(false) leaves the SDK settings
 * untouched.
 */
package com.sollalia.firebase

import androidx.annotation.Keep
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

class TRAPFirebaseManager(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private var isEnabled = false

    override fun getName(): String {
        return this::class.java.simpleName
    }

    @ReactMethod
    @Keep
    fun setGDRP(isEnabled: Boolean) {
        if (this.isEnabled == isEnabled) return

        val firebaseAnalytics = FirebaseAnalytics.getInstance(reactContext)
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)

        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.isAutoInitEnabled = isEnabled

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.isCrashlyticsCollectionEnabled = isEnabled
        // Recorded only after all three settings are applied, so if one call throws, the next call
        // with the same value retries all of them.
        this.isEnabled = isEnabled
    }
}
