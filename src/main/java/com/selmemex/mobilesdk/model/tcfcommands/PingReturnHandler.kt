package com.selmemex.mobilesdk.model.tcfcommands

import state.CmpState
import android.content.Context
import androidx.preference.PreferenceManager
import database.DatabaseManager
import callbacks.PingReturnCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.SharedPreferencesStorage
import com.selmemex.mobilesdk.LoadState
import logging.log

/**
 * Handler responsible for executing the ping command and dispatching the corresponding callback.
 * Based on PingReturn of Transparency & Consent Framework (TCF).
 */
class PingReturnHandler {
    fun executeCommand(callback: Any?, context: Context?) {
        val sharedPreferencesStorage = context?.let {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            val cmpState = CmpState
            val vendorListContext = cmpState.currentContext()

            // This store is opened through the vendor-list context from CmpState, not the passed
            // context; with no current context it is null.
            val localStorage =
                vendorListContext?.applicationContext?.getSharedPreferences(
                    "com.selmemex.mobilesdk.preferences",
                    Context.MODE_PRIVATE
                )

            SharedPreferencesStorage(sharedPreferences, localStorage)
        }

        val databaseManager = context?.let {
            DatabaseManager(context.applicationContext)
        }
        val pingReturnCallback = (callback as? PingReturnCallback)
        if (pingReturnCallback == null) {
            log(this, "__tcfapi: pingReturn unexpected callback type.")
            return
        }
        // The callback is checked before any work is launched, so a wrong type is logged and never
        // reaches the IO coroutine; storage and database are still built first.
        CoroutineScope(Dispatchers.IO).launch {
            val pingReturn = getPingReturn(databaseManager, sharedPreferencesStorage)
            // The callback runs on an IO thread, not the caller's thread.
            pingReturnCallback.onResult(pingReturn)
        }
    }

    /**
     * Retrieves all data to construct the ping return object.
     *
     * @param databaseManager The database manager used to access the GVL version.
     * @param sharedPreferencesStorage The shared preferences storage used to access GDPR applicability, CMP data,
     * and policy version.
     * @return A [PingReturn] object containing the populated data from various sources.
     */
    private suspend fun getPingReturn(
        databaseManager: DatabaseManager?,
        sharedPreferencesStorage: SharedPreferencesStorage?
    ): PingReturn {
        // Only a stored value of exactly 1 counts as applying; any other number, a missing value
        // or a null context all give false, so gdprApplies is never null here.
        val gdprApplies = sharedPreferencesStorage?.getGdprApplies()?.let {
            it == 1
        } ?: false
        val cmpStatus = CmpState.cmpStatus()
        // cmpLoaded reads the status a second time, so it can disagree with cmpStatus if the state
        // changes between the two calls.
        val cmpLoaded = CmpState.cmpStatus() == LoadState.LOADED.name
        val displayStatus = CmpState.displayStatus()
        val apiVersion = "2"
        val cmpVersion = sharedPreferencesStorage?.getCmpVersion()
        val cmpId = sharedPreferencesStorage?.getCmpId()
        // With a null context there is no database manager, so gvlVersion is null, as are the
        // values read from preferences.
        val gvlVersion = databaseManager?.getGvlVersion()
        val tcfPolicyVersion = sharedPreferencesStorage?.getTcfPolicyVersion()

        return PingReturn(
            gdprApplies = gdprApplies,
            cmpStatus = cmpStatus,
            cmpLoaded = cmpLoaded,
            displayStatus = displayStatus,
            apiVersion = apiVersion,
            cmpVersion = cmpVersion,
            cmpId = cmpId,
            gvlVersion = gvlVersion,
            tcfPolicyVersion = tcfPolicyVersion
        )
    }
}
