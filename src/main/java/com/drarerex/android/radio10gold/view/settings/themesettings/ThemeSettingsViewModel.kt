/*
 * Holds the theme screen state. At construction it loads the current setting once through a use
 * case and posts it as the first state. Saving a choice persists it, signals the change, records
 * analytics and switches the app-wide night mode. It then posts a ThemeOption state so the
 * fragment's radio buttons follow.
 */
package com.drarerex.android.radio10gold.view.settings.themesettings

import androidx.appcompat.app.AppCompatDelegate
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.ThemeSettingsState
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase.GetThemeSettingUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase.ThemeSettingsDependencies
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult
import com.drarerex.android.radio10gold.constants.ThemeSettings

class ThemeSettingsViewModel(
    getThemeSettingUseCase: GetThemeSettingUseCase,
    val themeSettingsUseCase: ThemeSettingsDependencies
) : BaseViewModel<ThemeSettingsState>() {

    init {
        // The use case gets a throwaway Any() input. A failed result, or a successful one with
        // null data, posts nothing, so no row starts checked.
        execute(
            getThemeSettingUseCase, Any(),
            { result ->
                if (result.status == UseCaseResult.Status.SUCCESS) {
                    result.data?.let { stateLiveData.postValue(it) }
                }
            }
        )
    }

    fun saveThemeSettings(themeSettings: ThemeSettings) {


        // The value is written under the key app_theme_settings with apply(), so the write is
        // asynchronous, and subscribers to themeChanges are told right after.
        this.themeSettingsUseCase.appXSettingsManager.apply {
            preferenceStore.sharedPreferences.edit().putString("app_theme_settings", themeSettings.value).apply()
            themeChanges.onNext(Unit)
            analyticsTracker.trackDarkMode()
            val mode = nightMode(themeSettings)
            // Marks a configuration change before setDefaultNightMode, which can recreate running
            // activities.
            AppXApp.appState.isConfigurationChange = true
            AppCompatDelegate.setDefaultNightMode(mode)
        }
        // postValue reaches observers on the main thread, and only the latest value survives if
        // several are posted before delivery.
        stateLiveData.postValue(ThemeSettingsState.ThemeOption(themeSettings))
    }
}
