/*
 * Drives the player and navigation analytics groups through a shared AnalyticsTracker and checks
 * the single Firebase event each produces, plus the Tealium call for the player. Each group
 * collects state through setState and setPosition and sends it when trackEvent is given a trigger,
 * so the state is set before the trigger. setUp clears Firebase's and Tealium's recorded calls and
 * marks Tealium consented, so its calls are kept.
 */
package com.drarerex.android.radio10gold.tracking.group

import android.content.Context
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.google.firebase.analytics.FirebaseAnalytics
import com.tealium.library.Tealium
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GroupAnalyticsTest {

    private lateinit var tracker: AnalyticsTracker
    /**
     * Read through getters, so each access calls getInstance afresh.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private val tealium get() = Tealium.getInstance("JukeFmApp")

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        tracker = AnalyticsTracker(
            context,
            ProfileStore(context.getSharedPreferences("tracking-test", Context.MODE_PRIVATE)),
            AudioManager2(context),
            AppXConnectManager(context)
        )
        firebase.events.clear()
        tealium.calls.clear()
        tealium.consentManager.userConsentStatus = "consented"
    }

    @Test
    fun playerSkipCarriesDirectionAndPosition() {
        AppXPlayerAnalytics(tracker).apply {
            setState(DataStateKey.SKIP_BACKWARDS_OR_FORWARDS, "forward")
            setPosition(30)
            // Worked case: the direction "forward" becomes the label, and position 30 becomes the
            // value, sent as the string "30".
            trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.ON_DEMAND_SKIP_FORWARD)
        }

        val logged = firebase.events.single()
        assertEquals("player_skip", logged.name)
        assertEquals("player", logged.params.getString("event_category"))
        assertEquals("forward", logged.params.getString("event_label"))
        assertEquals("30", logged.params.getString("event_value"))
        // The position also stands in the player's media offset layer.
        assertEquals("30", tealium.calls.single().data["media_offset"])
    }

    @Test
    fun navigationClickIsLabelledWithTheClickedItem() {
        NavigationAnalytics(tracker).apply {
            setState(DataStateKey.NAVIGATION_ITEM, "Settings")
            // "Settings" reaches Firebase lowercased as "settings" under the menu category, with
            // the event named menu_click.
            trackEvent(NavigationAnalytics.NavigationAnalyticsEventTrigger.USER_CLICKED_ITEM_IN_NAVIGATION)
        }

        val logged = firebase.events.single()
        assertEquals("menu_click", logged.name)
        assertEquals("menu", logged.params.getString("event_category"))
        assertEquals("settings", logged.params.getString("event_label"))
    }
}
