/*
 * Theme states: an offered theme option, or the user's preferred theme, which defaults to
 * AUTOMATIC when none is given.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.themeSettings

import com.drarerex.android.radio10gold.constants.ThemeSettings

sealed class ThemeSettingsState {
    data class ThemeOption(val themeSettings: ThemeSettings): ThemeSettingsState()
    data class UserPreferredTheme(val selectedThemeSettings: ThemeSettings = ThemeSettings.AUTOMATIC): ThemeSettingsState()
}
