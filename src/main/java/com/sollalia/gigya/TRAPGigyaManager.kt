/*
 * Bridges Gigya account screens and session state to JavaScript through device events whose names
 * are exported as constants. initBridge must run first: it captures the event emitter, listens for
 * the session broadcasts and loads the account, because sendEvent drops events while the emitter
 * is null. The show*Screen methods open screen sets named in the "gigya" Remote Config entry,
 * which is parsed once at construction. Each promise resolves once, on login, logout or hide.
 * Account data travels as Gson JSON strings, and a failed account load is reported as a logout.
 */
package com.sollalia.gigya

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.GigyaPluginCallback
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent
import com.google.gson.Gson
import com.sollalia.MainActivity
import com.sollalia.gigya.models.GigyaExtendAccount
import com.sollalia.utils.GigyaConfigParser

class TRAPGigyaManager(
    val reactContext: ReactApplicationContext
) :
    ReactContextBaseJavaModule(reactContext), GigyaEventSender {
    private var isEnabled = false

    private val gigya: Gigya<GigyaExtendAccount> by lazy {
        Gigya.getInstance(GigyaExtendAccount::class.java)
    }

    /**
     * Stays null until initBridge runs; until then every sendEvent call does nothing and returns
     * null.
     */
    private var emitter: RCTDeviceEventEmitter? = null

    /**
     * On success, emits the account as JSON under the given event, which is refresh by default; on
     * any error, emits a logout instead. The promise resolves with null either way, so JavaScript
     * learns the outcome only from the event.
     */
    internal fun getAccount(promise: Promise?, event: String = GIGYA_ACCOUNT_REFRESH) {
        gigya.getAccount(true, object : GigyaLoginCallback<GigyaExtendAccount>() {
            override fun onSuccess(account: GigyaExtendAccount) {
                sendEvent(event, Gson().toJson(account))
                promise?.resolve(null)
            }

            override fun onError(error: GigyaError) {
                sendEvent(GIGYA_ACCOUNT_LOGOUT)
                promise?.resolve(null)
            }
        })
    }

    /**
     * Turns the two session broadcasts registered in initBridge into logout events; any other
     * action is ignored.
     */
    private val sessionLifecycleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "intent_action_session_expired", "intent_action_session_invalid" -> sendEvent(
                    GIGYA_ACCOUNT_LOGOUT
                )

            }
        }
    }

    /**
     * screenSetKey reads the screen-set name from the top level of the Gigya config, and
     * startScreenKey reads the start screen from its "screens" map.
     */
    private fun showScreen(promise: Promise, screenSetKey: String, startScreenKey: String) {
        var hasError = false
        // Set on each submit and read on hide, to tell whether the profile-update screen was the
        // one submitted.
        var screenName: String? = null
        // Guards against resolving the promise more than once
        var resolved = false

        // Sends a fixed device type, language and extra profile fields, plus a copy of the
        // config's "context" map when one is present.
        val params = mutableMapOf<String, Any?>().apply {
            this[KEY_DEVICE_TYPE] = VALUE_MOBILE
            this[KEY_LANGUAGE] = VALUE_NL_INF
            this[KEY_PROFILE_EXTRAS] = VALUE_PHONES
            gigyaConfig?.let {
                if (it.hasKey(KEY_CONTEXT)) {
                    this[KEY_CONTEXT] = mutableMapOf<String, Any>().apply {
                        // Copies the entries into a new mutable map, so Gigya receives plain
                        // Kotlin values rather than the ReadableMap.
                        it.getMap(KEY_CONTEXT)!!.toHashMap().forEach { prop ->
                            this[prop.key] = prop.value
                        }
                    }
                }
            }
        }

        val callback = object : GigyaPluginCallback<GigyaExtendAccount>() {
            override fun onLogin(accountObj: GigyaExtendAccount) {
                super.onLogin(accountObj)
                sendEvent(GIGYA_ACCOUNT_LOGIN, Gson().toJson(accountObj))
                if (!resolved) {
                    resolved = true
                    promise.resolve(null)
                }
            }

            override fun onError(event: GigyaPluginEvent?) {
                super.onError(event)
                // Only marks the error: the promise still waits for hide, login or logout, and the
                // mark stops the account refresh on hide.
                hasError = true
            }

            override fun onHide(event: GigyaPluginEvent, screen: String?) {
                super.onHide(event, screen)
                val updateProfileScreen =
                    this@TRAPGigyaManager.gigyaConfig?.getMap(KEY_SCREENS)
                        ?.getString(SCREEN_UPDATE_PROFILE)

                // For example, if the config maps updateProfile to "X-Edit" and the last submitted
                // screen was "X-Edit", the account is reloaded and sent as an update event.
                if (!hasError && updateProfileScreen != null &&
                    screenName?.contains(updateProfileScreen) == true
                ) {
                    // Passes the promise to getAccount only while it is still pending, so it
                    // resolves after the reload; setting resolved first makes the check below
                    // skip.
                    val pending = if (resolved) null else promise
                    resolved = true
                    getAccount(pending, GIGYA_ACCOUNT_UPDATE)
                }

                // Every other hide resolves at once, including a hide after an error.
                if (!resolved) {
                    resolved = true
                    promise.resolve(null)
                }
            }

            override fun onLogout() {
                super.onLogout()
                sendEvent(GIGYA_ACCOUNT_LOGOUT)
                if (!resolved) {
                    resolved = true
                    promise.resolve(null)
                }
            }

            override fun onSubmit(event: GigyaPluginEvent) {
                // The value is stringified, so a missing screen entry becomes the text "null" and
                // matches no configured screen.
                screenName = event.eventMap[KEY_SCREEN].toString()
                super.onSubmit(event)
            }
        }

        // Added only when the config names a start screen for this key.
        gigyaConfig?.getMap(KEY_SCREENS)?.getString(startScreenKey)?.let {
            params[KEY_SCREEN_START] = it
        }
        // The set name comes straight from the config by screenSetKey and is null when no config
        // was loaded.
        gigya.showScreenSet(
            gigyaConfig?.getString(screenSetKey),
            true,
            params,
            callback
        )
    }

    /**
     * Maps the JavaScript-side constant names to the event names passed to sendEvent.
     */
    @ReactMethod
    override fun getConstants(): Map<String, String> {
        return hashMapOf(
            "ACCOUNT_LOGIN" to GIGYA_ACCOUNT_LOGIN,
            "ACCOUNT_LOGOUT" to GIGYA_ACCOUNT_LOGOUT,
            "ACCOUNT_UPDATE" to GIGYA_ACCOUNT_UPDATE,
            "ACCOUNT_REFRESH" to GIGYA_ACCOUNT_REFRESH
        )
    }

    companion object {
        const val REMOTE_CONFIG_GIGYA_KEY = "gigya"
        private const val KEY_CONTEXT = "context"
        private const val KEY_DEVICE_TYPE = "deviceType"
        private const val KEY_LANGUAGE = "lang"
        private const val KEY_PROFILE_EXTRAS = "extraProfileFields"
        private const val KEY_SCREEN = "screen"
        private const val KEY_SCREEN_START = "startScreen"
        private const val KEY_SCREENS = "screens"
        private const val SCREEN_LOGIN = "login"
        private const val SCREEN_REGISTRATION = "registration"
        private const val SCREEN_UPDATE_PROFILE = "updateProfile"
        private const val START_SCREEN_LOGIN = "login"
        private const val START_SCREEN_REGISTRATION = "registration"
        private const val START_SCREEN_GIGYA_UPDATE_PROFILE = "updateProfile"
        private const val VALUE_MOBILE = "mobile"
        private const val VALUE_NL_INF = "nl-inf"
        private const val VALUE_PHONES = "phones"
    }

    /**
     * Evaluated once when the module is built, so later Remote Config changes are not seen. It is
     * null when no config instance or "gigya" entry is available.
     */
    private val gigyaConfig: ReadableMap? =
        MainActivity.remoteConfigInstance?.get(REMOTE_CONFIG_GIGYA_KEY)?.let { configString ->
            GigyaConfigParser.parse(configString.asString())
        }

    override fun getName(): String {
        return this::class.java.simpleName
    }

    @ReactMethod
    @Keep
    fun initBridge(promise: Promise) {
        // Reuses the emitter across repeated calls.
        if (emitter == null) {
            emitter = reactContext.getJSModule(RCTDeviceEventEmitter::class.java)
        }

        val filter = IntentFilter()
        filter.addAction("intent_action_session_expired")
        filter.addAction("intent_action_session_invalid")
        // Unregistered in onCatalystInstanceDestroy when the React instance is torn down.
        LocalBroadcastManager.getInstance(reactContext).registerReceiver(sessionLifecycleReceiver, filter)
        // Emits the current account as a refresh event, or a logout event if none can be loaded.
        getAccount(promise)
    }

    @ReactMethod
    @Keep
    fun logout(promise: Promise) {
        gigya.logout()
        // The logout event is sent right after the call, without waiting on Gigya, and the promise
        // always resolves.
        sendEvent(GIGYA_ACCOUNT_LOGOUT)
        promise.resolve(null)
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        LocalBroadcastManager.getInstance(reactContext).unregisterReceiver(sessionLifecycleReceiver)
    }

    /**
     * Calls that pass only the event name rely on a default params value declared by
     * GigyaEventSender.
     */
    override fun sendEvent(event: String, params: String?): Unit? =
        emitter?.emit(event, params)

    @ReactMethod
    @Keep
    fun setGDRP(isEnabled: Boolean) {
        if (this.isEnabled == isEnabled) return
        this.isEnabled = isEnabled
    }

    @ReactMethod
    @Keep
    fun showLoginScreen(promise: Promise) {
        showScreen(promise, SCREEN_LOGIN, START_SCREEN_LOGIN)
    }

    @ReactMethod
    @Keep
    fun showRegistrationScreen(promise: Promise) {
        showScreen(promise, SCREEN_REGISTRATION, START_SCREEN_REGISTRATION)
    }

    @ReactMethod
    @Keep
    fun showUpdateProfileScreen(promise: Promise) {
        // Passes "updateProfile" for both keys: the set name comes from the config's top level and
        // the start screen from its "screens" map. onHide matches submitted screens against that
        // same "screens" entry.
        showScreen(
            promise,
            START_SCREEN_GIGYA_UPDATE_PROFILE,
            START_SCREEN_GIGYA_UPDATE_PROFILE
        )
    }
}
