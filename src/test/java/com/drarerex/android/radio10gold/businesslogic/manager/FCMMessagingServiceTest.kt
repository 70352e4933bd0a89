/*
 * Drives the messaging service through Robolectric service controllers the way Firebase hands it a
 * data message or a new token. It then checks the notifications in the shadow NotificationManager
 * and the token left in shared preferences. Push tests first answer consent, then call receive,
 * which writes the push and salesforce_enabled preferences on a freshly created service before
 * delivering the message. tearDown clears class-level consent listeners and the current activity
 * so they do not outlive one test.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.startup.workers.TealiumStartupWorker
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FCMMessagingServiceTest {

    /**
     * A getter, so it is read anew on each access and lists every notification posted by all
     * receive calls of the test so far, not just the last one.
     */
    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /** The user answers the consent banner while the startup's consent worker runs, as on a fresh install. */
    private fun answerConsentBanner(button: Int) {
        // A resumed activity is put in AppXApp.currentActivity before the startup worker and
        // consent manager start, matching the order of a real launch.
        AppXApp.currentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TealiumStartupWorker().start()
        ConsentManager2.initialize(RuntimeEnvironment.getApplication())
        // Runs posted main-thread work so the banner exists before ShadowAlertDialog is asked for
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        // Lets the click's effects settle before any push is received.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // ConsentManager2 and AppXApp hold this state at class level, so without clearing it each
        // test would add to the previous one's.
        ConsentManager2.listeners.clear()
        AppXApp.currentActivity = null
    }

    /** A Marketing Cloud push as Firebase delivers it to the service. */
    private fun receive(push: Boolean, marketingCloud: Boolean = true) {
        // Each call builds a new service; preferences are written with commit() so they are stored
        // before startCommand delivers the message.
        val controller = Robolectric.buildService(FCMMessagingService::class.java).create()
        val service = controller.get()
        service.appXSettingsManager.preferenceStore.sharedPreferences.edit().putBoolean("push_notification_enabled", push).commit()
        service.sharedPreference.sharedPreferences.edit().putBoolean("salesforce_enabled", true).commit()
        val data = Bundle().apply {
            // Leaving out _sid is what makes a message non–Marketing Cloud in the second test.
            if (marketingCloud) putString("_sid", "SFMC")
            putString("title", "Radio 10 Gold")
            putString("alert", "Nu live: de Top 4000")
        }
        // Delivers the extras as a messaging event; title and alert become the notification's
        // title and text, as the first test asserts.
        controller.withIntent(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(data)).startCommand(0, 1)
    }

    @Test
    fun aPushShowsANotificationWhenPushIsOn() {
        answerConsentBanner(DialogInterface.BUTTON_POSITIVE)
        receive(push = true)

        // single() fails on zero or on more than one notification, so a duplicate post also fails.
        val notification = notifications.single()
        assertEquals("Radio 10 Gold", shadowOf(notification).contentTitle)
        assertEquals("Nu live: de Top 4000", shadowOf(notification).contentText)
    }

    @Test
    fun noNotificationWhenPushIsOffOrSalesforceHasNoConsentOrTheMessageIsNotMarketingCloud() {
        answerConsentBanner(DialogInterface.BUTTON_POSITIVE)
        // Three cases in one test: push off, no _sid, and consent rejected; because notifications
        // accumulates, the final isEmpty shows none of the three receive calls posted anything.
        receive(push = false)
        receive(push = true, marketingCloud = false)
        // Consent rejected in the preference centre is applied once its view is dismissed.
        ConsentManager2.sdk!!.showPreferenceCenterUI(AppXApp.currentActivity!!)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        receive(push = true)

        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aNewTokenIsKept() {
        // A token needs no consent or preference setup: the new service is sent ACTION_NEW_TOKEN
        // with the token under the "token" extra.
        val controller = Robolectric.buildService(FCMMessagingService::class.java).create()
        controller.withIntent(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")).startCommand(0, 1)

        // The token lands in the same preferences the push tests set salesforce_enabled in.
        assertEquals("token-1", controller.get().sharedPreference.sharedPreferences.getString("FirebaseToken", null))
    }
}
