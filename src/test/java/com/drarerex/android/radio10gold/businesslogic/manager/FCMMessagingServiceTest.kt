package com.drarerex.android.radio10gold.businesslogic.manager

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMMessagingServiceTest {

    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** A Marketing Cloud push as Firebase delivers it to the service. */
    private fun receive(push: Boolean, salesforceConsent: Boolean = true, marketingCloud: Boolean = true) {
        val controller = Robolectric.buildService(FCMMessagingService::class.java).create()
        val service = controller.get()
        service.appXSettingsManager.preferenceStore.sharedPreferences.edit().putBoolean("push_notification_enabled", push).commit()
        service.sharedPreference.sharedPreferences.edit()
            .putBoolean("salesforce_consent", salesforceConsent).putBoolean("salesforce_enabled", true).commit()
        val data = Bundle().apply {
            if (marketingCloud) putString("_sid", "SFMC")
            putString("title", "Radio 10 Gold")
            putString("alert", "Nu live: de Top 4000")
        }
        controller.withIntent(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(data)).startCommand(0, 1)
    }

    @Test
    fun aPushShowsANotificationWhenPushIsOn() {
        receive(push = true)

        val notification = notifications.single()
        assertEquals("Radio 10 Gold", shadowOf(notification).contentTitle)
        assertEquals("Nu live: de Top 4000", shadowOf(notification).contentText)
    }

    @Test
    fun noNotificationWhenPushIsOffOrSalesforceHasNoConsentOrTheMessageIsNotMarketingCloud() {
        receive(push = false)
        receive(push = true, salesforceConsent = false)
        receive(push = true, marketingCloud = false)

        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aNewTokenIsKept() {
        val controller = Robolectric.buildService(FCMMessagingService::class.java).create()
        controller.withIntent(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")).startCommand(0, 1)

        assertEquals("token-1", controller.get().sharedPreference.sharedPreferences.getString("FirebaseToken", null))
    }
}
