package com.drarerex.android.radio10gold.view.settings.pushnotificationssettings

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastEpisodeSelector
import com.drarerex.android.radio10gold.utils.Loggable
import com.lansano.otpublishers.headless.Internal.Event.a
import com.lansano.otpublishers.headless.Internal.Event.b
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.TVUI.fragments.s

/**
 * [CompoundButton.OnCheckedChangeListener] that handles the checked event
 * for [owner] depending on [listenerType].
 *
 * owner - [Fragment] with the switch button
 * listenerType - the [Int] type of listener depending on usage
 */
class SwitchCheckedListener(private val owner: Fragment, private val listenerType: Int): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // DEFAULT_INDEX (0) picks the push-notification path; any other value assumes the owner is
        // a OneTrust fragment, and a wrong pairing throws ClassCastException.
        when (listenerType) {
            PushNotificationsSettingsFragment.DEFAULT_INDEX -> {
                with(owner as PushNotificationsSettingsFragment) {
                    // apply() writes asynchronously, so an immediate read from another process may
                    // still see the old value.
                    appXSettingsManager.preferenceStore.sharedPreferences.edit()
                        .putBoolean("push_notification_enabled", isChecked).apply()
                    updateSwitchLabel(isChecked)

                    Loggable.d(PodcastEpisodeSelector.LOG_TAG, message = "Push notifications enabled state changed to: $isChecked")
                }
            }
            else -> {
                val fragment = owner as s
                // The vendor id is trimmed so surrounding whitespace does not produce a separate
                // consent key; a missing "id" gives an empty string.
                val vendorId = fragment.u.optString("id").trim()
                fragment.t.updateVendorConsent(vendorId, isChecked)
                // The UI event is sent only when fragment.C is set, and only after consent is
                // updated, so the consent change happens even when the event is not sent.
                if (fragment.C) {
                    val event = b(15)
                    event.b = vendorId
                    // The event encodes checked as 1 and unchecked as 0.
                    event.c = if (isChecked) 1 else 0
                    val eventListener: a? = fragment.B
                    if (eventListener != null) {
                        eventListener.a(event)
                    } else {
                        OTLogger.b(
                            6, "OneTrust",
                            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                        )
                    }
                }
            }
        }
    }

}
