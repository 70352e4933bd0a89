/*
 * Shows a settings screen with three theme options (automatic, dark, light), drawn as radio-button
 * rows. Dependencies are built in onAttach. The view is created and its click listeners wired in
 * onCreateView. A tap goes to the view model only when it changes the remembered setting. The view
 * model then posts a state, and StateObserver turns that state back into updateSelection, which
 * checks exactly one row. The binding exists only between onCreateView and onDestroyView, and
 * every method that dereferences it with !! needs that window.
 */
package com.drarerex.android.radio10gold.view.settings.themesettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase.GetThemeSettingUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase.ThemeSettingsDependencies
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.PlayerBinding
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.R

class ThemeSettingsFragment : MainActivityFragment() {

    lateinit var viewModel: ThemeSettingsViewModel
    lateinit var appXSettingsManager: ThemeManager
    lateinit var navigationUtils: NavigationUtils
    lateinit var appXAnalyticsManager: ScreenTracker

    var binding: PlayerBinding? = null

    lateinit var appThemeSetting: ThemeSettings

    /**
     * The view model and managers are assigned before super.onAttach, so they are ready for any
     * later lifecycle callback.
     */
    override fun onAttach(context: Context) {
        val appComponent = AppXApp.appComponent

        viewModel = ThemeSettingsViewModel(
            GetThemeSettingUseCase(appComponent.playbackManagerProvider.get()),
            ThemeSettingsDependencies(appComponent.playbackManagerProvider.get())
        )
        appXSettingsManager = appComponent.playbackManagerProvider.get()
        navigationUtils = appComponent.utilsProvider.get()
        appXAnalyticsManager = appComponent.createTrackingGroupAnalytics()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with layoutInflater rather than the inflater parameter, and
        // wrapped by PlayerBinding.
        binding =
            PlayerBinding.bind(layoutInflater.inflate(R.layout.fragment_theme_settings, container, false))
        // Caches the stored setting so onOptionSelected can skip a tap on the option that is
        // already active.
        appThemeSetting = appXSettingsManager.getThemeSettings()
        binding!!.apply {
            // Each row passes its root view id, so onOptionSelected only reacts if these roots
            // carry the ids R.id.autoOption, R.id.darkOption and R.id.lightOption.
            autoOption.root.setOnClickListener {
                onOptionSelected(it.id)
            }
            darkOption.root.setOnClickListener {
                onOptionSelected(it.id)
            }
            lightOption.root.setOnClickListener {
                onOptionSelected(it.id)
            }
            autoOption.mainTitle.text = ThemeSettings.AUTOMATIC.value
            ContentDescriptions.set(autoOption.mainTitle, R.string.tvDarkThemePreferenceAutomatic, null)
            darkOption.mainTitle.text = ThemeSettings.DARK.value
            ContentDescriptions.set(darkOption.mainTitle, R.string.tvDarkThemePreferenceDark, null)
            lightOption.mainTitle.text = ThemeSettings.LIGHT.value
            ContentDescriptions.set(lightOption.mainTitle, R.string.tvDarkThemePreferenceLicht, null)
        }
        appXAnalyticsManager.trackScreenView(Screen.ListingScreen("settings - darkmode"))
        // The observation is tied to the view lifecycle, so no updateSelection call arrives after
        // onDestroyView clears the binding.
        viewModel.stateLiveData.observe(viewLifecycleOwner, StateObserver(this)::invoke)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold the destroyed view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        updateViews()
    }

    private fun updateViews() {
        listener?.setToolbar(ToolbarType.SETTINGS, null)
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs only when restoring saved state, for example after the recreation that a night mode
        // change can cause.
        if (savedInstanceState != null) {
            // Hands the restored navigation controller back to the navigation helper
            val navController = Navigation.findNavController(binding!!.root)
            val navLiveData = MutableLiveData<NavController>()
            navLiveData.value = navController
            navigationUtils.navControllerLiveData = navLiveData
            // Asks the hosting listener, if one is attached, to show the settings again.
            listener?.showSettings()
        }
    }


    /**
     * Example: the cached setting is DARK and the light row is tapped, so the cache becomes LIGHT
     * and LIGHT is saved; a second tap on light does nothing. An unknown id falls through with no
     * effect.
     */
    fun onOptionSelected(id: Int) {
        when (id) {
            R.id.autoOption ->
                if (appThemeSetting != ThemeSettings.AUTOMATIC) {
                    appThemeSetting = ThemeSettings.AUTOMATIC
                    viewModel.saveThemeSettings(ThemeSettings.AUTOMATIC)
                }
            R.id.lightOption -> if (appThemeSetting != ThemeSettings.LIGHT) {
                appThemeSetting = ThemeSettings.LIGHT
                viewModel.saveThemeSettings(ThemeSettings.LIGHT)
            }
            R.id.darkOption -> if (appThemeSetting != ThemeSettings.DARK) {
                appThemeSetting = ThemeSettings.DARK
                viewModel.saveThemeSettings(ThemeSettings.DARK)
            }
        }

    }

    /**
     * The checked row comes only from the posted state, not from the tap itself.
     */
    fun updateSelection(themeSettings: ThemeSettings) {
        binding!!.apply {
            // The list order (auto, dark, light) must match the indexes used below.
            val buttons = listOf(autoOption, darkOption, lightOption)
            // Every row is cleared first, so at most one stays checked even if an earlier state
            // checked another.
            buttons.forEach {
                it.radioButton.isChecked = false
            }
            when (themeSettings) {
                ThemeSettings.AUTOMATIC -> buttons[0].radioButton.isChecked = true
                ThemeSettings.DARK -> buttons[1].radioButton.isChecked = true
                ThemeSettings.LIGHT -> buttons[2].radioButton.isChecked = true
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
