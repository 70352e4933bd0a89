/*
 * Implements the TCF event-listener commands. addListener builds TC data from the preference
 * stores and database reached through the given context. It stores the callback under a new
 * listener id and answers it at once. removeListener drops an id from that map, and notify sends
 * fresh TC data to each stored callback. The map lives in the companion object, so all handler
 * instances share it.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import state.CmpState

import android.content.Context

import androidx.preference.PreferenceManager

import database.DatabaseManager

import callbacks.GetTcDataCallback
import callbacks.RemoveListenerCallback

import storage.SharedPreferencesStorage

import utils.ListenerIdGenerator
import utils.Logger2

class EventStatusListenerCommandHandler {

    /**
     * Add listener
     *
     * @param version TCF API version
     * @param callback Callback
     * @param param1 Context used to access local storage
     */
    suspend fun addListener(version: Int, callback: Any?, param1: Any?) {
        // Any version up to 2 is accepted, including 0 or negative values. Version 3 or higher
        // only logs, and the callback is never invoked.
        if (version <= 2) {
            val getTCDataCallback = callback as? GetTcDataCallback
            getTCDataCallback?.let {
                // Storage is built only when CmpState.context is set. The default preferences come
                // from param1, while the named private preferences come from the application
                // context of CmpState.context.
                val sharedPreferencesStorage = CmpState.context?.let {
                    SharedPreferencesStorage(
                        PreferenceManager.getDefaultSharedPreferences(
                            param1 as? Context,
                        ),
                        CmpState.context?.applicationContext?.getSharedPreferences(
                            "com.selmemex.mobilesdk.preferences",
                            Context.MODE_PRIVATE,
                        ),
                    )
                }
                val databaseManager = CmpState.context?.let { DatabaseManager(param1 as Context) }
                // If either store is missing, the caller gets a null result with success false,
                // and nothing is registered.
                if (sharedPreferencesStorage == null || databaseManager == null) {
                    getTCDataCallback.onResult(null, false)
                    Logger2.warn(this, "Unable to access local storage.")
                    return
                }
                val data = TCDataHandler().getTcData(
                    databaseManager,
                    sharedPreferencesStorage,
                )
                // The id is stamped on the data before it becomes the map key, so the first answer
                // already carries the id that removeListener and notify use.
                data?.listenerId = ListenerIdGenerator.generate()

                callbackList[data?.listenerId!!] = getTCDataCallback
                getTCDataCallback.onResult(data, true)
            } ?: run {
                // Reached when callback is not a GetTcDataCallback, and no result is sent.
                Logger2.warn(this, "__tcfapi: getTCFData unexpected callback type.")
            }
        } else {
            Logger2.warn(this, "__tcfapi: version is not supported.")
        }
    }

    /**
     * Remove listener
     *
     * @param version TCF API version
     * @param callback Callback
     * @param key Listener id
     */
    fun removeListener(version: Int, callback: Any?, key: Any?) {
        if (version <= 2) {
            val removeListenerCallback = callback as? RemoveListenerCallback
            val listenerId = key as? String

            removeListenerCallback?.let {
                listenerId?.let {
                    // Lookup uses the shared map that notify() walks, so an id registered through
                    // any instance can be removed.
                    if (callbackList.containsKey(listenerId)) {
                        callbackList.remove(listenerId)
                        removeListenerCallback.onResult(true)
                    } else {
                        // An unknown id answers false.
                        removeListenerCallback.onResult(false)
                        Logger2.warn(this, "__tcfapi: callback with passed id doesn't exist.")
                    }
                } ?: run {
                    // A key that is null or not a String also answers false.
                    removeListenerCallback.onResult(false)
                    Logger2.warn(this, "__tcfapi: key for event listener is null.")
                }
            } ?: run {
                Logger2.warn(this, "__tcfapi: removeEventListener unexpected callback type.")
            }
        } else {
            Logger2.warn(this, "__tcfapi: version no supported.")
        }
    }

    companion object {

        /**
         * Keyed by listener id. mutableMapOf keeps insertion order, so notify calls listeners in
         * the order they were added.
         */
        private var callbackList: MutableMap<String, GetTcDataCallback> = mutableMapOf()

        /**
         * Notify
         *
         * @param instant Whether the registered callbacks are notified
         * @param dbManager Database Manager
         * @param sharedPreferencesStorage Shared Preferences Storage
         */
        suspend fun notify(
            instant: Boolean,
            dbManager: DatabaseManager?,
            sharedPreferencesStorage: SharedPreferencesStorage?,
        ) {
            // Nothing happens unless both stores are given.
            dbManager?.let { databaseManager ->
                sharedPreferencesStorage?.let { sharedPreferencesStorage ->
                    Logger2.info(this, "__tcfapi: Event happened, callbacks notified")

                    // With instant false, the call only logs and no listener is called.
                    if (instant) {
                        for ((index, callback) in callbackList) {
                            // TC data is rebuilt for each listener so each copy carries its own
                            // id. For example, listeners "a" and "b" receive two objects with
                            // listenerId "a" and "b".
                            val data =
                                TCDataHandler().getTcData(
                                    databaseManager,
                                    sharedPreferencesStorage,
                                )
                            data?.listenerId = index
                            callback.onResult(data, true)
                        }
                    }
                }
            }
        }
    }
}
