package com.selmemex.mobilesdk

import consent.CmpState
import consent.ConsentStringUpdateCallback

import android.content.Context

import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.VendorConsent
import com.selmemex.mobilesdk.model.VendorData

import events.LRPrivacyManagerCallback

import callbacks.LRCompletionHandlerCallback
import callbacks.LRConfigurationCallback
import callbacks.LRGlobalVendorListCallback
import callbacks.LRPLSyncCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Facade over CmpState: every member delegates, so behaviour and threading are those of CmpState
 * unless noted.
 */
object LRPrivacyManager {

    /***
     * @return ConsentData object containing the user consents
     */
    fun getConsentData() =
        CmpState.getConsentData()

    /***
     * Passes the global vendor list to the given callback.
     * @see LRPrivacyManagerConfig
     * @param callback callback holding global vendor list data
     */
    fun getGlobalVendorList(callback: LRGlobalVendorListCallback) {
        CmpState.getGlobalVendorList(callback)
    }

    /***
     * To accept or reject consent for pl type
     * @see LRPrivacyManagerConfig
     * @param callback returns status of the consent workflow
     * @param giveVendorConsent changes to apply.
     */
    fun giveConsent(
        callback: LRCompletionHandlerCallback,
        giveVendorConsent: ConsentData?,
        consentLinkId: Int = 1
    ) {
        CmpState.giveConsent(callback, giveVendorConsent, consentLinkId)
    }

    /***
     * Gives consent to all permissions required (accept mode) for the given consent link id.
     */
    fun acceptAll(
        callback: LRCompletionHandlerCallback,
        consentLinkId: Int = 1
    ) {
        // Passing null consent data to giveConsent is what selects accept-all, unlike giveConsent,
        // which passes the caller's changes.
        CmpState.giveConsent(callback, null, consentLinkId)
    }

    /***
     * Revokes consent in all permissions required (reject mode) for the given consent link id.
     */
    fun revokeAll(
        callback: LRCompletionHandlerCallback,
        consentLinkId: Int = 1
    ) {
        CmpState.revokeAll(callback, consentLinkId)
    }

    /**
     * Returns the initialized consent type.
     * @return ConsentRatesEvent object that contains consent data
     */
    fun getConsentType() = CmpState.getConsentType()

    /***
     * Presents the privacy manager window.
     *
     * @param callback callback following the SDK process for PrivacyManager
     */
    fun presentUserInterface(callback: LRCompletionHandlerCallback) {
        // The flag is always true from this entry point; callers cannot choose the other mode
        // here.
        CmpState.presentUserInterface(callback, true)
    }

    /**
     * Sets the configuration of the privacy manager.
     * @param lrConfiguration set configuration data for privacy manager.
     */
    fun configure(lrConfiguration: LRPrivacyManagerConfig) {
        CmpState.configure(lrConfiguration)
    }

    /**
     * Passes the configuration currently used in the application to the given callback.
     */
    fun getConfiguration(callback: LRConfigurationCallback) {
        CmpState.getConfiguration(callback)
    }

    /**
     * Stores the context and runs setup, reporting completion to the callback; the consent getters
     * here read CmpState, so call this first.
     */
    fun initialize(context: Context, lrCompletionHandlerCallback: LRCompletionHandlerCallback) {
        CmpState.initialize(context, lrCompletionHandlerCallback)
    }

    /**
     * Sets the callback {@link LRPrivacyManagerCallback} sending information about the PrivacyManager changes
     */
    fun setLRPrivacyManagerCallback(callback: LRPrivacyManagerCallback) {
        CmpState.setLRPrivacyManagerCallback(callback)
    }

    /**
     * Removes the callback {@link LRPrivacyManagerCallback}.
     */
    fun removeLRPrivacyManagerCallback() {
        CmpState.removeLRPrivacyManagerCallback()
    }

    /**
     * Returns the AC string.
     */
    fun getACString() =
        CmpState.getACString()

    /**
     * Returns the IAB TC string.
     */
    fun getIABTCString() =
        CmpState.getIABTCString()

    /**
     * Returns the LR TC string.
     */
    fun getLRTCString() =
        CmpState.getLRTCString()

    /**
     * Get the identifying value that has been set.
     */
    fun currentIdentity() =
        CmpState.currentIdentity()

    /**
     * Get the current language code used by PrivacyManager
     */
    fun currentLocale() =
        CmpState.currentLocale()

    /**
     * Restores stored configuration from shared preferences
     */
    fun restoreSharedPreference() {
        CmpState.restoreSharedPreference()
    }

    /**
     * Persists configuration in shared preferences
     */
    fun persistSharedPreference() {
        CmpState.persistSharedPreference()
    }

    /**
     * Resets the audit id
     */
    fun resetAuditId() {
        CmpState.resetAuditId()
    }

    /**
     * Returns the purpose one treatment flag
     */
    fun getPurposeOneTreatment() =
        CmpState.getPurposeOneTreatment()

    /**
     * Returns the publisher TC configuration
     */
    fun getPublisherTcConfiguration() =
        CmpState.getPublisherTcConfiguration()

    /**
     * Returns the audit id
     */
    fun getAuditId() = CmpState.getAuditId()

    /**
     * Set language by local code
     */
    fun setLanguage(code: String) {
        CmpState.setLanguage(code)
    }

    /**
     * Registers a listener for consent string changes; removeConsentStringUpdateCallback takes no
     * argument, so only one registration is assumed.
     */
    fun setConsentStringUpdateCallback(consentUpdateCallback: ConsentStringUpdateCallback) {
        CmpState.setConsentStringUpdateCallback(consentUpdateCallback)
    }

    fun removeConsentStringUpdateCallback() {
        CmpState.removeConsentStringUpdateCallback()
    }

    /**
     * Returns at once; the identifying value is set on a background coroutine, so a read right
     * after this call may not see it yet. Each call makes a new scope that nothing cancels.
     */
    fun setPlConfigIdentifyingValue(userIdentifier: Any) {
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            // The true flag is passed on every call from this facade, as with doSync below.
            CmpState.setIdentifyingValue(userIdentifier, true)
        }
    }

    /***
     * Syncs the user consents; the result is passed to the given callback.
     */
    fun doSync(lrPLSyncCallback: LRPLSyncCallback) {
        // No explicit data is passed; CmpState decides what to sync.
        CmpState.doSync(null, lrPLSyncCallback, true)
    }

    /**
     * Both accessors delegate, so a read reflects CmpState's current map rather than a value held
     * here.
     */
    var plConfigAdditionalData: HashMap<String, Any>
        get() = CmpState.getPlConfigAdditionalData()
        set(additionalData) {
            CmpState.setPlConfigAdditionalData(additionalData)
        }

    /**
     * Synchronous: the result for the given vendors comes straight from CmpState.
     */
    fun checkConsent(vendors: List<VendorData>): List<VendorConsent> {
        return CmpState.checkConsent(vendors)
    }

    fun clearSharedPreference() {
        return CmpState.clearSharedPreference()
    }
}
