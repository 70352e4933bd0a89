/*
 * Passes each theme settings state to the fragment's radio-button update, using the selected theme
 * from whichever state variant arrives; a null state throws at the !!.
 */
package com.drarerex.android.radio10gold.view.settings.themesettings

import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.ThemeSettingsState

class StateObserver(private val fragment: ThemeSettingsFragment) : (ThemeSettingsState?) -> Unit {
    override fun invoke(themeSettingsState: ThemeSettingsState?) {
        when (val state = themeSettingsState!!) {
            is ThemeSettingsState.UserPreferredTheme ->
                fragment.updateSelection(state.selectedThemeSettings)
            is ThemeSettingsState.ThemeOption ->
                fragment.updateSelection(state.themeSettings)
        }
    }
}
