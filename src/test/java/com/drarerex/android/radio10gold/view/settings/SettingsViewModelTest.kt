/*
 * Robolectric tests for the settings screen. One test builds a real ThemeManager over its own
 * preferences file, fires its themeChanges stream by hand and records each theme value the
 * SettingsViewModel hands back. The other test adds and removes SettingsFragment instances in a
 * live activity and checks which of them are left in ConsentManager2's listener list.
 */
package com.drarerex.android.radio10gold.view.settings

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.After
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.repository.settings.usecase.GetSettingsUseCase
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    @After
    fun tearDown() {
        ConsentManager2.sdk = null
        // The second test counts SettingsFragment entries in this shared list, so a leftover
        // listener would make its count wrong.
        ConsentManager2.listeners.clear()
        AppXApp.remoteConfigInstance = null
    }

    /** The settings page's dark-theme label: the stored choice now and after every theme change. */
    @Test
    fun themeLabelFollowsTheSavedChoice() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The same prefs object goes to both ProfileStore and ThemeManager, so the values written
        // below are the ones the manager reads.
        val prefs = context.getSharedPreferences("settings-test", Context.MODE_PRIVATE)
        val store = ProfileStore(prefs)
        val manager = ThemeManager(context, prefs, store,
            AnalyticsTracker(context, store, AudioManager2(context), AppXConnectManager(context)))
        val viewModel = SettingsViewModel(GetSettingsUseCase(manager))
        val labels = mutableListOf<ThemeSettings?>()
        // The callback records a label before anything is stored, which is why the expected list
        // starts with AUTOMATIC.
        viewModel.execute(viewModel.useCase, Unit) { labels.add(it.data) }

        prefs.edit().putString("app_theme_settings", ThemeSettings.DARK.value).commit()
        // commit() writes synchronously, so the stored value is already in place when this
        // emission makes the view model publish again.
        manager.themeChanges.onNext(Unit)
        // A stored value the app does not know reads as automatic.
        prefs.edit().putString("app_theme_settings", "sepia").commit()
        manager.themeChanges.onNext(Unit)

        // Two emissions give three labels: the first read, DARK, and then AUTOMATIC for the
        // unknown value.
        assertEquals(listOf(ThemeSettings.AUTOMATIC, ThemeSettings.DARK, ThemeSettings.AUTOMATIC), labels)
    }

    /** An open settings page hears of consent; once it is closed, the next one does instead. */
    @Test
    fun aClosedSettingsPageLeavesTheConsentListenersToTheNextOne() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        ConsentManager2.sdk = OTPublishersHeadlessSDK(RuntimeEnvironment.getApplication())
        val fragments = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val first = SettingsFragment()
        fragments.beginTransaction().add(android.R.id.content, first).commitNow()
        // commitNow runs each transaction at once, so the first fragment is fully removed before
        // the second one is attached.
        fragments.beginTransaction().remove(first).commitNow()
        val second = SettingsFragment()
        fragments.beginTransaction().add(android.R.id.content, second).commitNow()

        // filterIsInstance skips any other kinds of listeners, so this checks that only the second
        // fragment is still registered.
        assertEquals(listOf(second), ConsentManager2.listeners.filterIsInstance<SettingsFragment>())
    }
}
