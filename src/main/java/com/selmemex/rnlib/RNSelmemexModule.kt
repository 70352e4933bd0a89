/*
 * Connects a native consent manager to React Native. JavaScript calls initBridge first. It caches
 * the device event emitter, parses the fallback configuration from JSON, installs a callback, then
 * configures and initializes LRPrivacyManager in that order. Results come back two ways: as
 * CONSENT_SUCCESS, CONSENT_ERROR or CONSENT_OPEN events through the emitter, and as calls to each
 * ConsentListener in the companion's shared list. The promise getters read consent strings and
 * allowed purpose and vendor IDs from the manager at call time.
 */
package com.selmemex.rnlib

import androidx.annotation.Keep
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.preflink.LRPreferenceLinkConfig

class RNSelmemexModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ConsentListener {

    /**
     * Null until initBridge runs, and sendEvent does nothing while it is null, so no event reaches
     * JavaScript before the first initBridge call.
     */
    private var emitter: DeviceEventManagerModule.RCTDeviceEventEmitter? = null

    companion object ConsentStrings {
        /**
         * Kept in the companion, so every module instance shares one list; consentSuccess and
         * errorReceived call its entries in insertion order.
         */
        private var listeners: ArrayList<ConsentListener> = ArrayList<ConsentListener>()
        const val CONSENT_OPEN = "CONSENT_OPEN"
        const val CONSENT_SUCCESS = "CONSENT_SUCCESS"
        const val CONSENT_ERROR = "CONSENT_ERROR"

        fun getLrTcString(): String? {
            return LRPrivacyManager.getLRTCString()
        }

        fun getIabTcString(): String? {
            return LRPrivacyManager.getIABTCString()
        }

        /**
         * Builds a new array on every call. With no consent data or no allowed purposes the array
         * is empty, never null; otherwise each ID is converted with toInt() and pushed in the
         * collection's iteration order.
         */
        fun getPurposesArray() : WritableArray {
            val purposes = Arguments.createArray()
            LRPrivacyManager.getConsentData()?.purposesAllowed?.let {
                for (purpose in it) {
                    purposes.pushInt(purpose.toInt())
                }
            }

            return purposes
        }

        /**
         * Same flow as getPurposesArray but reads vendorsAllowed, so JavaScript receives an empty
         * array rather than null when nothing is allowed.
         */
        fun getVendorsArray() : WritableArray {
            val vendors = Arguments.createArray()
            LRPrivacyManager.getConsentData()?.vendorsAllowed?.let {
                for (purpose in it) {
                    vendors.pushInt(purpose.toInt())
                }
            }

            return vendors
        }
    }

    /**
     * No caller passes params, so every event goes out as a bare name with a null payload.
     */
    private fun sendEvent(eventName: String, params: String? = null) {
        emitter?.emit(eventName, params)
    }

    /**
     * Gives JavaScript the exact strings the native side emits, so subscriptions match the event
     * names.
     */
    @ReactMethod
    override fun getConstants(): MutableMap<String, Any?>? {
        return hashMapOf(
            "CONSENT_OPEN" to CONSENT_OPEN,
            "CONSENT_SUCCESS" to CONSENT_SUCCESS,
            "CONSENT_ERROR" to CONSENT_ERROR
        )
    }

    //Consent Listener
    override fun consentSuccess(arrayList: Set<Int>?) {
        listeners.forEach { it.consentSuccess(arrayList) }
    }

    override fun errorReceived() {
        listeners.forEach { it.errorReceived() }
    }
    //End Consent Listener

    @ReactMethod
    @Keep
    fun initBridge(appId: String, configJson: String) {
        // The emitter is looked up only once; later initBridge calls keep it but still replace the
        // callback and configure and initialize the manager again.
        if (emitter == null) {
            emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        }

        // The JSON string is deserialized with Gson into the SDK's Configuration and passed as the
        // fallback configuration in LRPrivacyManagerConfig below.
        val fallbackConfiguration = Gson().fromJson(configJson, Configuration::class.java)
        LRPrivacyManager.setLRPrivacyManagerCallback(object: dc.b_2 {
            override fun a(event: dc.a_2) {
                // Only these two events count as success: listeners get the vendorsAllowed set
                // (possibly null), then CONSENT_SUCCESS is emitted; every other event is ignored.
                if (event == dc.a_2.USER_ACTION_COMPLETE
                    || event == dc.a_2.DISABLED ) {
                    consentSuccess(LRPrivacyManager.getConsentData()?.vendorsAllowed)
                    sendEvent(CONSENT_SUCCESS)
                }
            }

            override fun b(error: ac.a_2) {
                errorReceived()
                sendEvent(CONSENT_ERROR)
            }
        })

        val preferenceLinkConfig  = LRPreferenceLinkConfig(identifyingValue = "user@example.com", nid = null)

        // The callback is installed before configure and initialize run, so it is already in place
        // when initialization starts.
        val config = LRPrivacyManagerConfig(appId, fallbackConfiguration, preferenceLinkConfig)
        LRPrivacyManager.configure(config)

        LRPrivacyManager.setPlConfigIdentifyingValue("user@example.com")

        LRPrivacyManager.initialize(reactContext, object: gc.a_2 {
            override fun f(success: Boolean, error: ac.a_2?) {
                // Only failure is reported here; success events come only from the callback
                // installed above.
                if (!success) {
                    errorReceived()
                    sendEvent(CONSENT_ERROR)
                }
            }
        })
    }

    @ReactMethod
    @Keep
    fun presentUserInterface() {
        LRPrivacyManager.presentUserInterface(object: gc.a_2{
            override fun f(success: Boolean, error: ac.a_2?) {
                // Emitted on every completion, whatever success and error hold.
                sendEvent(CONSENT_OPEN)
            }
        })
    }

    @ReactMethod
    @Keep
    fun getLRTCString(promise: Promise) {
        // Resolves with null when the manager has no string, so the JavaScript side receives a
        // nullable value.
        promise.resolve(getLrTcString())
    }

    @ReactMethod
    @Keep
    fun getIABTCString(promise: Promise) {
        promise.resolve(getIabTcString())
    }

    @ReactMethod
    @Keep
    fun getPurposesAllowed(promise: Promise) {
        promise.resolve(getPurposesArray())
    }

    @ReactMethod
    @Keep
    fun getVendorsAllowed(promise: Promise) {
        promise.resolve(getVendorsArray())
    }

    override fun getName(): String {
        return RNSelmemexModule::class.java.simpleName
    }
}
