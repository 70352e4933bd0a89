/*
 * Exposes Leanplum analytics to React Native. A consent flag set through setGDRP gates the user
 * id, attribute and event calls, and each change of that flag is sent to Leanplum's REST API
 * through Retrofit. The push-notification and tips flags are kept in the default shared
 * preferences, where the push receiver reads the push flag. Until setGDRP(true) arrives, every
 * gated call returns without effect, while the Test variants skip the gate. Promise-based getters
 * return the stored flags or Leanplum's user id to JavaScript.
 */
package com.sollalia.leanplum

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.Keep
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.leanplum.Leanplum
import com.leanplum.LeanplumDeviceIdMode
import com.leanplum.internal.Util
import com.sollalia.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import consent.ConsentBody
import consent.LeanplumApi

@Suppress("unused")
class TRAPLeanplumManager(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val GIGYA_UID_KEY = "guid"
        const val PUSH_NOTIFICATIONS_ENABLED_KEY = "push_notifications_enabled_key"
        const val RECEIVE_TIPS_KEY = "receive_tips"
    }

    override fun getName(): String {
        return TRAPLeanplumManager::class.java.simpleName
    }

    private val sharedPreferences: SharedPreferences
        = PreferenceManager.getDefaultSharedPreferences(reactContext)

    /**
     * This is the consent gate. It starts false, so setGigyaUID, setUserId, setValue and
     * trackEvent do nothing until consent is granted.
     */
    private var isEnabled: Boolean = false

    @ReactMethod
    @Keep
    fun setGDRP(isEnabled: Boolean) {
        // Repeated values send nothing. For example, a first setGDRP(false) matches the initial
        // false and returns, so no consent request is made; setGDRP(true) then sends one.
        if (this.isEnabled == isEnabled) return
        this.isEnabled = isEnabled
        consentUpdate()
    }

    private fun consentUpdate() {
        // A new Retrofit client is built on every consent change.
        val retrofit : Retrofit = Retrofit.Builder()
            .baseUrl("https://api.leanplum.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().build())
            .build()

        val appId : String = reactApplicationContext.getString(R.string.leanplum_app_id)

        // The two literals never match, so the production access key is always chosen.
        val accessKey : String =
            when ("exampleProd".equals("dev", ignoreCase = true)) {
                true -> reactApplicationContext.getString(R.string.leanplum_access_key_development)
                false -> reactApplicationContext.getString(R.string.leanplum_access_key_production)
            }

        // The Leanplum user sent with the consent is identified by the advertising-id based device
        // id.
        val deviceId : String
            = Util.getDeviceId(LeanplumDeviceIdMode.ADVERTISING_ID).id

        val requestBody : ConsentBody
            = ConsentBody(appId = appId, accessKey = accessKey, userId = deviceId, )

        val api : LeanplumApi = retrofit.create(LeanplumApi::class.java)

        // The call is asynchronous. Its result goes to ConsentCallback, and setGDRP returns before
        // it completes.
        api.updateConsent(ConsentRequest.Companion.create(isEnabled).build(), requestBody)
            .enqueue(ConsentCallback())
    }

    /**
     * This variant writes the Gigya uid without the consent check.
     */
    fun setGigyaUIDTest(uid: String) {
        setValueTest(GIGYA_UID_KEY, uid)
    }

    @ReactMethod
    @Keep
    fun setGigyaUID(uid: String) {
        if (!isEnabled) return
        setValue(GIGYA_UID_KEY, uid)
    }

    @ReactMethod
    @Keep
    fun setPushNotificationsEnabled(pushNotificationsEnabled: Boolean) {
        // apply writes asynchronously. LeanplumPushMessageReceiver reads this key for every
        // incoming message.
        sharedPreferences.edit().putBoolean(
            PUSH_NOTIFICATIONS_ENABLED_KEY,
            pushNotificationsEnabled)
            .apply()
    }

    @ReactMethod
    @Keep
    fun setReceiveTips(receiveTips: Boolean) {
        // The tips choice goes to Leanplum as a user attribute and is also stored locally, so
        // getReceiveTips can return it. This happens regardless of consent.
        val attributes: Map<String, Any> = mapOf(RECEIVE_TIPS_KEY to receiveTips)
        Leanplum.setUserAttributes(attributes)
        sharedPreferences.edit().putBoolean(
            RECEIVE_TIPS_KEY,
            receiveTips)
            .apply()
    }

    @ReactMethod
    @Keep
    fun getPushNotificationsEnabled(promise: Promise) {
        // The default of true matches the default the push receiver uses when the key was never
        // written.
        promise.resolve(sharedPreferences.getBoolean(
            PUSH_NOTIFICATIONS_ENABLED_KEY,
            true))
    }

    @ReactMethod
    @Keep
    fun getReceiveTips(promise: Promise) {
        // Tips default to off when they were never set.
        promise.resolve(sharedPreferences.getBoolean(
            RECEIVE_TIPS_KEY,
            false))
    }

    @ReactMethod
    @Keep
    fun setUserId(userId: String) {
        if (!isEnabled) return
        // Clearing wipes all default preferences except the push and tips flags, which are kept.
        val stored = sharedPreferences.all
        // The snapshot is read before clearing. An editor's clear runs before its puts within the
        // same edit, so the two flags written back afterwards survive.
        val editor = sharedPreferences.edit().clear()
        (stored[PUSH_NOTIFICATIONS_ENABLED_KEY] as? Boolean)?.let { editor.putBoolean(PUSH_NOTIFICATIONS_ENABLED_KEY, it) }
        (stored[RECEIVE_TIPS_KEY] as? Boolean)?.let { editor.putBoolean(RECEIVE_TIPS_KEY, it) }
        editor.apply()
        Leanplum.setUserId(userId)
    }

    fun setUserIdTest(userId: String) {
        // Unlike setUserId, this clears every default preference, including both flags, and skips
        // the consent check.
        sharedPreferences.edit().clear().apply()
        Leanplum.setUserId(userId)
    }

    @ReactMethod
    @Keep
    fun setValue(key: String, value: String) {
        // A single call sends a one-entry attribute map, so other attributes are set through
        // separate calls.
        if (!isEnabled) return
        val attributes: Map<String, Any> = mapOf(key to value)
        Leanplum.setUserAttributes(attributes)
    }

    fun setValueTest(key: String, value: String) {
        val attributes: Map<String, Any> = mapOf(key to value)
        Leanplum.setUserAttributes(attributes)
    }

    @ReactMethod
    @Keep
    fun trackEvent(event: String, map: ReadableMap?) {
        if (!isEnabled) return
        // A null map from JavaScript is passed to Leanplum as null parameters.
        Leanplum.track(event, map?.toHashMap())
    }

    fun trackEventTest(event: String, map: ReadableMap?) {
        // This is the same tracking without the consent check.
        Leanplum.track(event, map?.toHashMap())
    }

    @ReactMethod
    @Keep
    fun getLeanplumID(promise: Promise) {
        // Not gated by consent. It resolves whatever user id Leanplum currently holds.
        promise.resolve(Leanplum.getUserId())
    }
}
