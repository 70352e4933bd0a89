/*
 * Lets JavaScript switch Facebook SDK auto-logging and auto-init from a consent flag. Custom app
 * events are logged only while that flag is set. Because the flag starts false, trackEvent does
 * nothing until setGDRP(true) has run.
 */
package com.sollalia.facebook

import android.os.Bundle
import androidx.annotation.Keep
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class TRAPFacebookManager(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private var isEnabled = false

    /**
     * Created on the first tracked event, so no logger exists before consent is on.
     */
    private val logger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(reactContext)
    }

    override fun getName(): String {
        return this::class.java.simpleName
    }

    @ReactMethod
    @Keep
    fun setGDRP(isEnabled: Boolean) {
        // Repeated calls with the same value skip reinitialising the SDK.
        if (this.isEnabled == isEnabled) return
        FacebookSdk.setAutoLogAppEventsEnabled(isEnabled)
        FacebookSdk.setAutoInitEnabled(isEnabled)
        FacebookSdk.fullyInitialize()
        this.isEnabled = isEnabled
    }

    @ReactMethod
    @Keep
    fun trackEvent(event: String, customDataSources: ReadableMap) {
        if (!isEnabled) return
        val params = Bundle()
        val iterator = customDataSources.entryIterator
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Each value is stored as its toString text, so numbers arrive as strings.
            params.putString(entry.key, entry.value.toString())
        }
        logger.logEvent(event, params)
    }
}
