/*
 * Holds a ThemeManager as a single constructor dependency.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase

import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager

class ThemeSettingsDependencies(
    val appXSettingsManager: ThemeManager
)
