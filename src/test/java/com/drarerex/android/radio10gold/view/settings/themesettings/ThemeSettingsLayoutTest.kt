/*
 * Inflates the theme settings layout under the app theme and checks that the automatic, dark and
 * light rows each keep their own id on their root view, since the saved theme is picked by the
 * clicked row's id.
 */
package com.drarerex.android.radio10gold.view.settings.themesettings

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.databinding.PlayerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeSettingsLayoutTest {

    /** onOptionSelected saves the theme by the clicked row's id: each row must carry its own id. */
    @Test
    fun themeRowsCarryTheIdsTheirClicksAreSavedBy() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppX)
        // A themed context is used so that theme attributes referenced by the layout resolve
        // during inflation.
        val binding = PlayerBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_theme_settings, null))
        assertEquals(
            listOf(R.id.autoOption, R.id.darkOption, R.id.lightOption),
            listOf(binding.autoOption, binding.darkOption, binding.lightOption).map { it.root.id }
        )
    }
}
