/*
 * Holds the chosen theme as a single-variant sealed state that carries one ThemeSettings value.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings

import com.drarerex.android.radio10gold.constants.ThemeSettings

sealed class ThemeSettingState {
    data class ThemeSetting(val themeSettings: ThemeSettings): ThemeSettingState()
}
