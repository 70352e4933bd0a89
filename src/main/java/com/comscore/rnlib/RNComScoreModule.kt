/*
 * Bridges React Native calls to the analytics SDK. init reads the options and labels sent from
 * JavaScript, registers a publisher configuration and starts the SDK. trackEvent and trackView
 * then forward maps through notifyViewEvent. init must run first, because it sets isEnabled and
 * appName, which both tracking methods read; before that, isEnabled is false and every tracking
 * call returns without reporting.
 */
package com.comscore.rnlib

import androidx.annotation.Keep

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import java.security.MessageDigest
import java.util.HashMap

class RNComScoreModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Set only by init. While it is false, trackEvent and trackView drop their input.
     */
    private var isEnabled: Boolean = false
    private var appName: String? = null

    /**
     * Copies only the entries whose getString result is non-null; entries with a null value are
     * left out of the map.
     */
    private fun ReadableMap.toHashMap(): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        val iterator = keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            getString(key)?.let { value -> hashMap[key] = value }
        }
        return hashMap
    }

    override fun getName() = RNComScoreModule::class.java.simpleName

    @Keep
    @ReactMethod
    fun init(options: ReadableMap, labels: ReadableMap) {

        appName = options.getString("appName")
        isEnabled = options.getBoolean("isEnabled")
        val debug = options.getBoolean("debug")
        val publisherId = options.getString("publishId")

        val plHashMap = labels.toHashMap()
        // Written after the caller's labels, so it replaces any cs_ucfr label passed in: "1" when
        // enabled, "0" otherwise.
        plHashMap["cs_ucfr"] = if (isEnabled) "1" else "0"

        val config: PublisherConfiguration = PublisherConfiguration.Builder()
            .publisherId(publisherId)
            .persistentLabels(plHashMap)
            .httpRedirectCaching(false)
            .build()

        // The client and the optional validation mode are both applied before Analytics.start on
        // the last line of init.
        Analytics.getConfiguration().addClient(config)

        if (debug) {
            Analytics.getConfiguration().enableImplementationValidationMode()
        }
        Analytics.start(reactContext)
    }

    /**
     * Formats each digest byte as two lowercase hex digits, so the 16-byte MD5 digest becomes a
     * 32-character string.
     */
    fun String.md5(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(toByteArray())
        return bytes.joinToString(""){ "%02x".format(it) }
    }

    @ReactMethod
    fun trackEvent(action: String, customDataSources: ReadableMap) {
        if (!isEnabled) return
        val map = hashMapOf<String, String>()
        map["event"] = action
        // Each value is stored through toString. An entry keyed "event" is written after action
        // and replaces it.
        val iterator = customDataSources.entryIterator
        while(iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            val value = next.value
            map[key] = value.toString()
        }
        Analytics.notifyViewEvent(map)
    }

    @ReactMethod
    fun trackView(view: String) {
        if (!isEnabled) return
        // For example, appName "shop" and view "home/detail" give "shop.home/detail", then
        // "shop.home.detail" after the slash replacement below.
        val screenName = "$appName.$view"
        val map = hashMapOf<String, String>()
        map["name"] = screenName.replace("/", ".")
        Analytics.notifyViewEvent(map)
    }
}
