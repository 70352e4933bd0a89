/*
 * Drives the push-notification settings screen: the switch mirrors the stored
 * push_notification_enabled flag, and SwitchCheckedListener writes changes back and refreshes the
 * switch's label. On each resume, the screen leaves itself when the system has notifications
 * turned off for the app. Otherwise it loads the flag and starts listening for shakes, and the
 * listening stops on pause. In debug builds, a shake copies a stored id to the clipboard.
 */
package com.drarerex.android.radio10gold.view.settings.pushnotificationssettings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.NavHostFragment
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.BuildConfig
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.FragmentPushNotificationsSettingsBinding
import com.drarerex.android.radio10gold.helper.ShakeDetector
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import javax.inject.Inject
import com.drarerex.android.radio10gold.R

/**
 * Settings screen [MainActivityFragment] with description of push notifications usage and current
 * state control.
 */
class PushNotificationsSettingsFragment : MainActivityFragment(), ShakeDetector.ShakeListener {

    @Inject
    lateinit var appXAnalyticsManager: ScreenTracker

    @Inject
    lateinit var appXSettingsManager: ThemeManager

    @Inject
    lateinit var sharedPreferenceManager: ProfileStore

    private var binding: FragmentPushNotificationsSettingsBinding? = null

    private lateinit var sensorManager: SensorManager
    private lateinit var shakeDetector: ShakeDetector

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the injected fields are ready for onCreateView
        // and onResume.
        AppXApp.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.fragment_push_notifications_settings, container, false)
        binding = FragmentPushNotificationsSettingsBinding.bind(view)
        // A screen view is tracked each time the view is created.
        appXAnalyticsManager.trackScreenView(Screen.SettingsScreen("settings - push notifications"))
        binding!!.let {
            // DEFAULT_INDEX makes SwitchCheckedListener take its push-notification branch, which
            // saves the flag and relabels the switch.
            it.notificationsSwitch.setOnCheckedChangeListener(
                SwitchCheckedListener(this, DEFAULT_INDEX)
            )
        }

        // The shake detector is created here but only receives accelerometer events between the
        // registration in onResume and the unregistration in onPause.
        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shakeDetector = ShakeDetector(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Unregistering before super.onPause stops sensor events while the screen is not in front.
        sensorManager.unregisterListener(shakeDetector)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // If the system blocks notifications for the app, the user is sent back, and the return
        // skips loading the switch, registering the shake detector and setting the toolbar.
        if (!NotificationManagerCompat.from(appXSettingsManager.context).areNotificationsEnabled()) {
            NavHostFragment.findNavController(this).navigateUp()
            return
        }

        // Defaults to true, so with no stored value, for example on first use, the switch shows
        // checked with the ON description.
        val isNotificationEnabled: Boolean =
            appXSettingsManager.preferenceStore.sharedPreferences.getBoolean("push_notification_enabled", true)
        binding!!.let {
            it.notificationsSwitch.isChecked = isNotificationEnabled
            updateSwitchLabel(isNotificationEnabled)
        }

        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        listener?.let {
            it.setToolbar(ToolbarType.SETTINGS, null)
        }
    }

    /**
     * Updates the switch text depending on the current state.
     *
     * isChecked current state
     */
    fun updateSwitchLabel(isChecked: Boolean) {
        // Called from onResume and from SwitchCheckedListener, so the switch's description follows
        // both the stored state and the state the user changes.
        if (isChecked) {
            ContentDescriptions.set(binding!!.notificationsSwitch, R.string.btnPushNotificationON, null)
        } else {
            ContentDescriptions.set(binding!!.notificationsSwitch, R.string.btnPushNotificationOFF, null)
        }
    }

    companion object {
        /**
         * Shared with SwitchCheckedListener, where this value selects the branch that stores the
         * push-notification flag.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Copies the stored random Salesforce id to the clipboard.
     */
    override fun onShake() {
        // Copying happens only in debug builds; in other builds a shake has no effect.
        if (BuildConfig.DEBUG) {
            // requireContext holds here because shakes arrive only while the detector is
            // registered, between onResume and onPause, when the fragment is attached.
            val id: String? = sharedPreferenceManager.sharedPreferences.getString("randomSalesforceId", "")
            id?.let {
                val clipboard: ClipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                val clip: ClipData = ClipData.newPlainText("", it)
                clipboard.setPrimaryClip(clip)
            }
        }
    }
}
