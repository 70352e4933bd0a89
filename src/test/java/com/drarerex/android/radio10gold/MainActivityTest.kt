/*
 * Robolectric tests of MainActivity. One checks that setToolbar shows or hides the toolbar's parts
 * for each ToolbarType. The other checks that AppXApp.onCreate applies a saved theme to the
 * default night mode before the activity is built. The default night mode is held process-wide by
 * AppCompatDelegate, so the @After resets it to follow the system for later tests.
 */
package com.drarerex.android.radio10gold

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.repositories.StandInsRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val standIns = StandInsRule()

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** The settings pages get the toolbar with only its back button; the screens that hide it (no internet, error) get none. */
    @Test
    fun eachScreenGetsItsToolbar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = activity.viewBinding
        activity.setToolbar(ToolbarType.SETTINGS, null)
        // Lets posted view updates run before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idle()
        // In order: toolbar, navigation button, screen title. For SETTINGS only the title is gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(binding.toolbar.visibility, binding.navigationButton.visibility, binding.screenTitle.visibility))

        activity.setToolbar(ToolbarType.HIDE, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.toolbar.visibility)
    }

    /** A new process finds the night mode unset: the app's start applies the saved theme before MainActivity, else follows the system. */
    @Test
    fun theSavedThemeAppliesOnANewStart() {
        val app = RuntimeEnvironment.getApplication() as AppXApp
        fun startNight(): Int {
            // UNSPECIFIED is the state of a fresh process, so whatever mode results has to come
            // from onCreate.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            app.onCreate()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // Masking keeps only the night bits of uiMode. The activity is torn down, so the next
            // call builds a fresh one.
            return (controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                .also { controller.pause().stop().destroy() }
        }
        assertEquals(Configuration.UI_MODE_NIGHT_NO, startNight())
        // With nothing saved, onCreate sets the mode to follow the system, and the test expects a
        // start that is not night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // commit() writes synchronously, so the next onCreate reads DARK.
        app.sharedPreference.sharedPreferences.edit().putString("app_theme_settings", ThemeSettings.DARK.value).commit()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, startNight())
    }
}
