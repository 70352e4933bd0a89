/*
 * Drives ThemeSettingsViewModel through a real ThemeManager built on private shared preferences,
 * and checks that each saved theme lands in three places: the stored setting, the themeChanges
 * stream and AppCompat's process-wide default night mode. The @After hook restores the night mode
 * because it is global state that would otherwise leak into later tests.
 */
package com.drarerex.android.radio10gold.view.settings.themesettings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase.GetThemeSettingUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.themeSettings.usecase.ThemeSettingsDependencies
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeSettingsViewModelTest {

    /**
     * Runs even when an assertion fails midway, for example right after DARK, so later tests never
     * start in MODE_NIGHT_YES.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Dark and back to automatic: each choice is stored, announced and applied as the night mode. */
    @Test
    fun aThemeChoiceIsSavedAndAppliedAsTheNightMode() {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("theme-test", Context.MODE_PRIVATE)
        val store = ProfileStore(prefs)
        val manager = ThemeManager(context, prefs, store,
            AnalyticsTracker(context, store, AudioManager2(context), AppXConnectManager(context)))
        val viewModel = ThemeSettingsViewModel(GetThemeSettingUseCase(manager), ThemeSettingsDependencies(manager))
        // Subscribed before the first save so that each of the two saves below is counted by
        // assertValueCount(2).
        val changes = manager.themeChanges.test()

        viewModel.saveThemeSettings(ThemeSettings.DARK)
        // DARK maps to MODE_NIGHT_YES here, and AUTOMATIC maps to MODE_NIGHT_FOLLOW_SYSTEM below.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ThemeSettings.DARK, manager.getThemeSettings())

        viewModel.saveThemeSettings(ThemeSettings.AUTOMATIC)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ThemeSettings.AUTOMATIC, manager.getThemeSettings())
        changes.assertValueCount(2)
    }
}
