package com.drarerex.android.radio10gold.businesslogic.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Gives access to the app settings and resolves the application theme setting.
 */

class ThemeManager(
    val context: Context,
    @Suppress("UNUSED_PARAMETER") preferences: SharedPreferences,
    val preferenceStore: ProfileStore,
    val analyticsTracker: AnalyticsTracker
) {

    /**
     * Subject used to signal theme changes.
     */
    val themeChanges: PublishSubject<Unit> = PublishSubject.create()

    /**
     * The [ThemeSettings] instance containing the preference for the application theme.
     */
    fun getThemeSettings(): ThemeSettings {
        // A missing key and any unrecognised stored value both resolve to AUTOMATIC.
        return if (preferenceStore.sharedPreferences.contains("app_theme_settings"))
            // The default passed here only matters if the value is removed between the contains
            // check and this read.
            when (preferenceStore.sharedPreferences.getString(
                "app_theme_settings",
                ThemeSettings.AUTOMATIC.value
            )) {
                ThemeSettings.DARK.value -> {
                    ThemeSettings.DARK
                }
                ThemeSettings.LIGHT.value -> {
                    ThemeSettings.LIGHT
                }
                else -> {
                    ThemeSettings.AUTOMATIC
                }
            }
        else ThemeSettings.AUTOMATIC

    }

    /**
     * The AppCompat night mode of a theme setting.
     */
    fun nightMode(themeSettings: ThemeSettings) =
        // Automatic follows the system setting; light and dark force night mode off or on.
        when (themeSettings) {
            ThemeSettings.AUTOMATIC -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ThemeSettings.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeSettings.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        }

}
