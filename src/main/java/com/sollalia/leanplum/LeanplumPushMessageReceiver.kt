/*
 * Decides whether an incoming push message is shown, based on a stored preference.
 */
package com.sollalia.leanplum

import android.preference.PreferenceManager
import com.google.firebase.messaging.RemoteMessage
import com.leanplum.LeanplumPushFirebaseMessagingService

class LeanplumPushMessageReceiver : LeanplumPushFirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The flag is written by the manager's setPushNotificationsEnabled. It defaults to true,
        // so the message is passed on unless the flag was explicitly set to false.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(TRAPLeanplumManager.PUSH_NOTIFICATIONS_ENABLED_KEY, true)) {
            super.onMessageReceived(remoteMessage)
        }
    }
}
