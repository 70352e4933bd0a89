/*
 * Handles taps on the push-notifications row of the settings screen. If NotificationManagerCompat
 * reports that the app may post notifications, it navigates to the push-notifications settings
 * screen; otherwise it shows a pop-up dialog. The dialog is stored on SettingsFragment and reused
 * on later taps, and its callback points back at the fragment's dismissPushNotificationDialog.
 */
package com.drarerex.android.radio10gold.view.settings

import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.drarerex.android.radio10gold.view.settings.pushnotificationssettings.PushNotificationsPopUpDialog
import com.drarerex.android.radio10gold.R

class PushNotificationsClickListener(
        private val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val isPushNotificationsEnabled = NotificationManagerCompat.from(fragment.appxSettingsManager.context).areNotificationsEnabled()
        if (isPushNotificationsEnabled)
            fragment.navigationUtils.navigate(R.id.action_settingsFragment_to_pushNotificationsSettingsFragment, null)
        else {
            // The existing dialog is shown again only when it is not already visible, so repeated
            // taps do not stack copies.
            if (fragment.pushNotificationsDialog != null) {
                if (!fragment.pushNotificationsDialog?.isVisible!!) {
                    // Nothing is shown if the fragment has no activity at the moment of the tap.
                    fragment.activity?.supportFragmentManager?.let {
                        fragment.pushNotificationsDialog?.show(it, null)
                    }
                }
            } else {
                fragment.pushNotificationsDialog = PushNotificationsPopUpDialog(fragment::dismissPushNotificationDialog)
                fragment.activity?.supportFragmentManager?.let {
                    fragment.pushNotificationsDialog?.show(it, null)
                }
            }
        }
    }
}
