/*
 * Exposes two things to JavaScript: a dark-mode preference kept in default shared preferences, and
 * a snapshot of Firebase Remote Config values. A stored boolean overrides the system night mode,
 * and resetDarkMode removes it so getDarkMode falls back to the system setting. getRemoteConfig
 * turns each config value into typed JSON. It answers an empty object until
 * setRemoteConfigFetched(true) has been called.
 */
package com.sollalia.device

import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.annotation.Keep
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class SOLLALIADeviceManager(
    private val reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(reactContext)

    companion object {
        const val DARK_MODE_ENABLED_KEY = "dark_mode_enabled_key"
        // Lives in the companion object, so it is shared by all instances; it starts false and
        // changes only through setRemoteConfigFetched.
        private var remoteConfigFetched: Boolean = false
        fun setRemoteConfigFetched(fetched: Boolean) {
            this.remoteConfigFetched = fetched
        }
    }


    override fun getName(): String {
        return this::class.java.simpleName
    }

    @ReactMethod
    @Keep
    fun getDarkMode(promise: Promise): Boolean {
        val darkModeEnabled: Boolean

        val response = JSONObject()
        // The presence of the key decides whether the user chose a theme, not its value; a stored
        // false still means an explicit light mode.
        if (sharedPreferences.contains(DARK_MODE_ENABLED_KEY)) {
            darkModeEnabled = sharedPreferences.getBoolean(DARK_MODE_ENABLED_KEY, false)
        } else {
            // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES gives true; NIGHT_NO
            // and NIGHT_UNDEFINED both give false.
            darkModeEnabled =
                (reactContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        // Inverse of the check above: after resetDarkMode this is true and isDarkMode follows the
        // system.
        response.put("isSystemTheme", sharedPreferences.contains(DARK_MODE_ENABLED_KEY).not())
        response.put("isDarkMode", darkModeEnabled)
        // The result reaches JavaScript as a JSON string, not as a map.
        promise.resolve(response.toString())
        return darkModeEnabled
    }

    @ReactMethod
    @Keep
    fun getRemoteConfig(promise: Promise) {
        val response = JSONObject()
        Firebase.remoteConfig.all.forEach { (key, config) ->
            val configString = config.asString()
            // Only the exact lowercase strings become booleans; "True" or "1" fall through to the
            // JSON parsing below.
            if (configString == "false" || configString == "true") {
                response.put(key, config.asBoolean())
            } else {
                try {
                    // nextValue only decides the kind of value. Objects and arrays are rebuilt
                    // from the full string, but numbers and other scalars keep the raw string, so
                    // "5" stays the string "5".
                    when (val parsJson = JSONTokener(configString).nextValue()) {
                        is JSONObject -> {
                            response.put(key, JSONObject(configString))
                        }

                        is JSONArray -> {
                            response.put(key, JSONArray(configString))
                        }

                        else -> {
                            response.put(key, configString)
                        }
                    }
                } catch (e: JSONException) {
                    // Text that fails to parse, such as a lone "{", is passed through unchanged.
                    response.put(key, configString)
                }
            }
        }

        // The map is built either way, but before the fetch flag is set JavaScript always receives
        // "{}".
        if (remoteConfigFetched) {
            promise.resolve(response.toString())
        } else {
            promise.resolve("{}")
        }
    }

    @ReactMethod
    @Keep
    fun resetDarkMode(promise: Promise) {
        sharedPreferences.edit {
            remove(DARK_MODE_ENABLED_KEY)
        }
        // Resolves once the removal is applied in memory; the edit helper writes to disk with
        // apply by default.
        promise.resolve(null)
    }

    @ReactMethod
    @Keep
    fun setDarkMode(darkMode: Boolean) {
        // There is no promise, so JavaScript cannot tell when the value has been stored.
        sharedPreferences.edit {
            putBoolean(DARK_MODE_ENABLED_KEY, darkMode)
        }
    }
}
