/*
 * Shows one switch that turns autoplay on or off, backed by the boolean key autoplay_main_station
 * in the store's shared preferences. Dependencies come from the app component in onAttach. The
 * view and the switch listener are set up in onCreateView. onResume copies the stored value into
 * the switch and its spoken label, then sets the settings toolbar. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! call assumes a live view.
 */
package com.drarerex.android.radio10gold.view.settings.autoplay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.SwitchItemBinding
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.R

class AutoplaySettingsFragment : MainActivityFragment() {

  var binding: SwitchItemBinding? = null
  lateinit var sharedPreferences: ProfileStore
  lateinit var appXAnalyticsManager: ScreenTracker
  lateinit var serviceManager: ThemeManager

  /**
   * The fields are filled before super.onAttach, so they are ready for every later lifecycle
   * callback.
   */
  override fun onAttach(context: Context) {
    AppXApp.appComponent.let {
      sharedPreferences = it.playerManagerProvider.get()
      appXAnalyticsManager = it.createTrackingGroupAnalytics()
      serviceManager = it.playbackManagerProvider.get()
    }

    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = SwitchItemBinding.bind(
      inflater.inflate(R.layout.fragment_autoplay_settings, container, false)
    )
    // The switch's state is stored at once and its label follows it.
    binding!!.switchButton.setOnCheckedChangeListener { _, isChecked ->
      sharedPreferences.sharedPreferences.edit().putBoolean("autoplay_main_station", isChecked).apply()
      updateSwitchLabel(isChecked)
    }

    // A screen view is tracked each time the view is created, not on each resume.
    appXAnalyticsManager.trackScreenView(Screen.ProgramScreen("settings - autoplay"))

    return requireNotNull(binding).root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // A missing key reads as true, so autoplay shows as on until the user turns it off.
    val autoplayEnabled = sharedPreferences.sharedPreferences.getBoolean(
      "autoplay_main_station",
      true
    )
    // Setting isChecked here can fire the listener above when the state changes, which writes the
    // same value back to preferences.
    binding!!.switchButton.isChecked = autoplayEnabled
    updateSwitchLabel(autoplayEnabled)
    listener?.setToolbar(ToolbarType.SETTINGS, null)
  }

  /**
   * Picks the content description that matches the switch state, so screen readers hear the ON or
   * OFF text.
   */
  fun updateSwitchLabel(isChecked: Boolean) {
    if (isChecked) {
      ContentDescriptions.set(binding!!.switchButton, R.string.btnAutoPlayON, null)
    }
    else {
      ContentDescriptions.set(binding!!.switchButton, R.string.btnAutoPlayOFF, null)
    }
  }
}
