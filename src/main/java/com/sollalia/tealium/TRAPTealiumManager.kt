/*
 * Exposes a React Native module that sends screen views, events and consent changes to one lazily
 * built Tealium instance, and gives JavaScript a hashed advertising id. The instance is set up for
 * an environment chosen from the build flavor and is created on the first tracking or consent
 * call. The advertising id is read from Google Play services, MD5-hashed and cached in a field
 * that later id requests reuse.
 */
package com.sollalia.tealium

import android.app.Application

import androidx.annotation.Keep

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.tealium.installreferrer.InstallReferrerReceiver
import com.tealium.library.Tealium
import com.sollalia.BuildConfig
import com.sollalia.R

import java.io.IOException
import java.security.MessageDigest

import org.json.JSONObject

class TRAPTealiumManager(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Last consent state sent to Tealium; because it starts at false, a first setGDRP(false) sends
     * nothing.
     */
    private var isEnabled = false
    /**
     * Holds the anonymous constant until setMAID runs, then a hash that never equals it, so the
     * lookup happens at most once.
     */
    private var advertisingId = ANONYMOUS_ADV_ID

    companion object {
        const val TEALIUM_INSTANCE_NAME = "app"
        const val ANONYMOUS_ADV_ID = "00000000-0000-0000-0000-000000000000"
    }

    override fun getName(): String {
        return TRAPTealiumManager::class.java.simpleName
    }

    /**
     * Built on first access from setGDRP, trackEvent or trackView; every later call shares the
     * same instance.
     */
    private val tealiumInstance: Tealium by lazy {
        instanceForKey(TEALIUM_INSTANCE_NAME)
    }

    private fun instanceForKey(key: String): Tealium {
        // The flavor match ignores case, e.g. "DEVLOCAL" gives "dev"; any other flavor falls
        // through to "prod".
        val environment = when {
            BuildConfig.FLAVOR.equals("devLocal", ignoreCase = true) -> "dev"
            BuildConfig.FLAVOR.equals("devAcceptance", ignoreCase = true) -> "qa"
            else -> "prod"
        }

        val config = Tealium.Config.create(
            reactContext.applicationContext as Application,
            reactContext.getString(R.string.tealium_account_name),
            reactContext.getString(R.string.tealium_profile_name),
            environment
        )

        md.a_2.s(key, config, true)

        InstallReferrerReceiver.b(key)
        // Consent management is turned on in the config before createInstance, so the instance is
        // built with the consent manager that setGDRP uses.
        config.enableConsentManager(key)

        return Tealium.createInstance(key, config)
    }

    private fun setMAID() {
        advertisingId = "00000000-0000-0000-0000-000000000000"
        // Each of the listed failures yields null instead of propagating to the JavaScript caller.
        val appInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(reactContext)
        } catch (e: IOException) {
            null
        } catch (e: GooglePlayServicesNotAvailableException) {
            null
        } catch (e: GooglePlayServicesRepairableException) {
            null
        }

        // Falls back to the anonymous id when no ad info is available or tracking is limited
        val maid: String = try {
            // A null appInfo makes !! throw, and the catch below turns that into the anonymous
            // value reset just above.
            if (!appInfo!!.isLimitAdTrackingEnabled) {
                appInfo.id
            } else {
                ANONYMOUS_ADV_ID
            }
        } catch (e: Exception) {
            advertisingId
        }
        // Even the fallback is hashed, so after this call the field always holds a 32-character
        // hex string.
        advertisingId = maid.md5()
    }

    fun String.md5(): String {
        val md5: MessageDigest = MessageDigest.getInstance("MD5")
        val digest: ByteArray = md5.digest(toByteArray(Charsets.UTF_8))
        // Each byte is printed as two hex digits, so 0x0a becomes "0a".
        return digest.joinToString("") { "%02x".format(it) }
    }

    @Keep
    @ReactMethod
    fun getIDF(promise: Promise) {
        if (advertisingId == ANONYMOUS_ADV_ID) {
            setMAID()
        }
        val jsonObject = JSONObject()
        // The id is an MD5 hex string, so taking the first 16 characters needs it to be at least
        // that long; each byte is padded to two digits, so it is always 32 characters.
        jsonObject.put("idfa", advertisingId.subSequence(0, 16))
        promise.resolve(jsonObject.toString())
    }

    @Keep
    @ReactMethod
    fun getMaidID(promise: Promise) {
        if (advertisingId == ANONYMOUS_ADV_ID) {
            setMAID()
        }
        promise.resolve(advertisingId)
    }

    @Keep
    @ReactMethod
    fun setGDRP(isEnable: Boolean) {
        // Only changes reach the consent manager, e.g. true, true, false sends two updates.
        if (isEnabled == isEnable) {
            return
        }
        tealiumInstance.consentManager.setUserConsentStatus(
            if (isEnable) "consented" else "notConsented"
        )
        isEnabled = isEnable
    }

    @Keep
    @ReactMethod
    fun trackEvent(title: String, data: ReadableMap?) {
        // A null map from JavaScript is passed on as null rather than as an empty map.
        tealiumInstance.trackEvent(title, data?.toHashMap())
    }

    @Keep
    @ReactMethod
    fun trackView(title: String, data: ReadableMap?) {
        tealiumInstance.trackView(title, data?.toHashMap())
    }
}
