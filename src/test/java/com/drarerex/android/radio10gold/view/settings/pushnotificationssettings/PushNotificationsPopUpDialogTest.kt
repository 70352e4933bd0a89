/*
 * Shows PushNotificationsPopUpDialog in a Robolectric activity, taps its open-settings label, and
 * checks three effects. The dismiss callback ran once, a flag was written to the dialog's shared
 * preferences, and the activity started the system notification settings screen for this app's
 * package.
 */
package com.drarerex.android.radio10gold.view.settings.pushnotificationssettings

import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationsPopUpDialogTest {

    /** "Open settings" closes the dialog, notes that the settings were opened and opens the app's notification settings. */
    @Test
    fun openSettingsOpensTheAppsNotificationSettings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = 0
        // The constructor's lambda is the dismiss callback, and counting its calls shows it ran
        // exactly once.
        val dialog = PushNotificationsPopUpDialog { dismissed++ }
        dialog.show(activity.supportFragmentManager, null)
        // Idling lets the show transaction finish, so the dialog and its views exist before the
        // tap.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.dialog!!.findViewById<android.view.View>(R.id.openSettingsLabel)!!.performClick()

        assertEquals(1, dismissed)
        assertTrue(dialog.sharedPreferences.getBoolean("was_pn_settings_screen_opened", false))
        // Robolectric records the intents an activity starts, and nextStartedActivity takes the
        // next one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        // The package extra tells the settings screen which app's notification settings to show.
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
