/*
 * Holds the single consent SDK instance and the list of ConsentListener objects, and starts the
 * SDK. initialize must run before anything else: it stores sdk, starts it, and registers
 * ConsentEventListener. The start callback and that listener then queue notifier objects through
 * runOnMainThread, and those objects read listeners and the two flags here. hasConsentForGroup
 * reads consent from the stored sdk and returns false until one exists.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.consent

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.AppXTCFVendor
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.DataModel.OTUXParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import org.json.JSONObject
import timber.log.Timber

//intended to initialize OneTrust cmp and provide future access to it and general information about user consent;
@SuppressLint("StaticFieldLeak")
object ConsentManager2 {


    /**
     * Stays null until initialize runs. Every caller reaches it through safe calls.
     */
    var sdk: OTPublishersHeadlessSDK? = null

    /**
     * The notifiers iterate over this list on the main thread.
     */
    val listeners = ArrayList<ConsentListener>()
    var consentChanged = false
    /**
     * Becomes true the first time consent is settled, either with no banner needed or with all SDK
     * views dismissed.
     */
    var isConsentInitialized = false

    fun addListener(listener: ConsentListener) {
        //don't add listeners repeatedly
        if (listeners.contains(listener)) {
            return
        }
        // Also skips any listener whose runtime class is already registered. For example, a second
        // instance of the same screen class is ignored until the first is removed.
        if (listeners.any { listener::class.java == it::class.java }) {
            return
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ConsentListener) {
        listeners.remove(listener)
    }

    fun initialize(context: Context) {
        // A new SDK replaces any earlier one in sdk.
        val sdk = OTPublishersHeadlessSDK(context)
        this.sdk = sdk
        val oTUXParamsBuilder: OTUXParams.OTUXParamsBuilder = OTUXParams.OTUXParamsBuilder.newInstance()
        // The UX parameters are built from an empty JSON object.
        val uiParams: OTUXParams = oTUXParamsBuilder.setUXParams(JSONObject()).build()
        val otSdkParams: OTSdkParams =
            OTSdkParams.SdkParamsBuilder.newInstance().setOTUXParams(uiParams).build()
        sdk.startSDK(
            "cdn.cookielaw.org",
            "00000000-0000-0000-0000-000000000000",
            "NL",
            otSdkParams,
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // On success the banner decision is moved to the main thread.
                    runOnMainThread(BannerDisplayAction)
                }

                override fun onFailure(otErrorResponse: OTResponse) {
                    Timber.e(otErrorResponse.toString())
                    runOnMainThread(ErrorNotifier(otErrorResponse))
                }
            })
        // Requires AppXApp.currentActivity to be non-null here, because !! throws otherwise.
        this.sdk?.addEventListener(AppXApp.currentActivity!!, ConsentEventListener());

        // when the stored CMP SDK id is 3, drop all stored IABTCF_ and LR_ entries
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // If the key is missing, the default 0 skips the cleanup.
        val consentId: Int = sp.getInt("IABTCF_CmpSdkID", 0)
        if (consentId == 3) {
            // The keys are first collected into a filtered list and then removed one by one. For
            // example, the keys IABTCF_gdprApplies, LR_x and volume lose the first two and keep
            // volume.
            sp.all.keys
                .filter { key -> key.startsWith("IABTCF_") || key.startsWith("LR_") }
                .forEach { key ->
                    sp.edit()?.remove(key)?.apply()
                }
        }
    }

    fun hasConsentForGroup(vendor: AppXTCFVendor?): Boolean {
        // A null vendor or categoryId is queried as an empty id. The result is true only when the
        // status equals 1, and a null sdk yields false.
        return sdk?.getConsentStatusForGroupId(vendor?.categoryId ?: "") == 1
    }



    /**
     * Builds an already-completed Completable and observes it on the Android main thread, so the
     * action runs asynchronously there and calls return immediately.
     */
    fun runOnMainThread(action: () -> Unit) {
        Completable.complete()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(action)
            .subscribe()
    }
}
