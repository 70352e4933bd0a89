/*
 * Receives FCM messages and token updates and forwards them to the Salesforce Marketing Cloud SDK.
 * Its two stores are taken from the app component in onCreate, before any message or token
 * arrives. A message passes to the SDK only through nested checks: it must be a Marketing Cloud
 * push, app push must be enabled, device notifications must be allowed, and the consent and
 * remote-config flags must both be set. Each new token is saved to preferences and registered with
 * the push module.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.utils.Loggable
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * Service to get FCM messages and handle them.
 */

class FCMMessagingService : FirebaseMessagingService(), Loggable {
    lateinit var appXSettingsManager: ThemeManager
    lateinit var sharedPreference: ProfileStore

    override val logTag: String = "FCMMessagingService"

    override fun onCreate() {
        super.onCreate()
        // Both lateinit fields are set here; any other method that reads them earlier throws.
        val appComponentImpl = AppXApp.appComponent
        appXSettingsManager = appComponentImpl.playbackManagerProvider.get()
        sharedPreference = appComponentImpl.playerManagerProvider.get()
    }

    /**
     * Forwards Marketing Cloud pushes to the Salesforce SDK when push notifications are enabled
     * in the app and on the device, and Salesforce is both consented to and enabled in remote
     * config.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Messages that are not Marketing Cloud pushes are ignored entirely by this method.
        if (PushMessageManager.isMarketingCloudPush(message)) {
            // The app-level push setting defaults to true when it has never been stored.
            if (appXSettingsManager.preferenceStore.sharedPreferences.getBoolean(
                    "push_notification_enabled",
                    true
                )
            ) {

                // This checks whether the user allows notifications for the app at the device
                // level.
                val isNotificationPermissionGranted =
                    NotificationManagerCompat.from(appXSettingsManager.context).areNotificationsEnabled()
                if (isNotificationPermissionGranted) {
                    // Consent defaults to false, so a user who never answered is only logged.
                    val marketingCloudAccepted =
                        sharedPreference.sharedPreferences.getBoolean(
                            "salesforce_consent",
                            false
                        )
                    if (!marketingCloudAccepted) {
                        logMessage(
                            "Salesforce vendor not activated",
                            Log.INFO
                        )
                    } else {
                        // This flag also defaults to false, so the message is dropped until the
                        // key is stored as true.
                        val marketingCloudEnabled =
                            sharedPreference.sharedPreferences.getBoolean(
                                "salesforce_enabled",
                                false
                            )
                        if (!marketingCloudEnabled) {
                            logMessage(
                                "Salesforce not enabled in remote config",
                                Log.INFO
                            )
                        } else SFMCSdk.requestSdk { marketingCloudSdk ->
                            marketingCloudSdk.mp(PushMessageReadyListener(message))
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the new FCM token and registers it with the Salesforce push module.
     *
     * @param token unique token provided by FCM
     */
    override fun onNewToken(token: String) {
        // apply writes asynchronously, so the token is stored without blocking the service thread.
        sharedPreference.sharedPreferences.edit().putString(
            "FirebaseToken", token
        ).apply()
        // The listener sets the token on the push manager, enables push and logs the profile id.
        SFMCSdk.requestSdk { sdk ->
            sdk.mp(
                PushTokenReadyListener(
                    token, this
                )
            )
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
