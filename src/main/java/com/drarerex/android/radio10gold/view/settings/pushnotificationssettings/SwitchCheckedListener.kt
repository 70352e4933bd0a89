package com.drarerex.android.radio10gold.view.settings.pushnotificationssettings

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastEpisodeSelector

/**
 * [CompoundButton.OnCheckedChangeListener] that handles the checked event
 * for [owner] depending on [listenerType].
 *
 * owner - [Fragment] with the switch button
 * listenerType - the [Int] type of listener depending on usage
 */
class SwitchCheckedListener(private val owner: Fragment, private val listenerType: Int): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // DEFAULT_INDEX (0) picks the push-notification path; a wrong owner throws
        // ClassCastException.
        when (listenerType) {
            PushNotificationsSettingsFragment.DEFAULT_INDEX -> {
                with(owner as PushNotificationsSettingsFragment) {
                    // apply() writes asynchronously, so an immediate read from another process may
                    // still see the old value.
                    appXSettingsManager.preferenceStore.sharedPreferences.edit()
                        .putBoolean("push_notification_enabled", isChecked).apply()
                    updateSwitchLabel(isChecked)

                    PodcastEpisodeSelector.log("Push notifications enabled state changed to: $isChecked")
                }
            }
        }
    }

}
