/*
 * Checks what AnalyticsTracker.trackEvent2 sends to Firebase Analytics and to Adjust. Each test
 * builds a tracker over the app's context, with a profile store on the "tracking-test"
 * preferences, and first clears both recorded event lists. remoteConfig writes a feature_flags
 * override, fetches it and sets AppXApp.remoteConfig from it. tearDown drops the override, fetches
 * the defaults back and clears AppXApp.remoteConfigInstance.
 */
package com.drarerex.android.radio10gold.tracking

import android.content.Context
import com.adjust.sdk.Adjust
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private lateinit var tracker: AnalyticsTracker

    private fun remoteConfig(featureFlags: String) {
        val file = File.createTempFile("remote-config", ".json").apply {
            writeText("""{"feature_flags": $featureFlags}""")
            deleteOnExit()
        }
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, file.path)
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetch()
        // Assigned after each fetch, which is what switches Adjust off and then on between the two
        // halves of the Adjust test.
        AppXApp.remoteConfig = NavigationEvent(firebaseRemoteConfig)
    }

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        tracker = AnalyticsTracker(
            context,
            ProfileStore(context.getSharedPreferences("tracking-test", Context.MODE_PRIVATE)),
            AudioManager2(context),
            AppXConnectManager(context)
        )
        FirebaseAnalytics.getInstance(context).events.clear()
        Adjust.trackedEvents.clear()
    }

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetch()
        // Cleared so the next test does not start with the config this one set.
        AppXApp.remoteConfigInstance = null
    }

    @Test
    fun firebaseGetsACleanedNameAndParametersCutTo100Characters() {
        val label = "L".repeat(150)
        // Worked case: the name "Header Click-Now" is lowercased and its space and hyphen become
        // underscores, giving header_click_now as the Firebase event name. The event_name
        // parameter keeps "header click-now", only lowercased. The 150-character label is
        // lowercased and cut to 100 characters.
        tracker.trackEvent2(TrackingEvent(EventCategory.HEADER, label = label, name = "Header Click-Now", eventValue = "3"))

        val logged = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.single()
        assertEquals("header_click_now", logged.name)
        // Exactly these four keys are sent, so no other parameter reaches Firebase.
        assertEquals(setOf("event_category", "event_name", "event_label", "event_value"), logged.params.keySet())
        assertEquals("l".repeat(100), logged.params.getString("event_label"))
        assertEquals("header click-now", logged.params.getString("event_name"))
        assertEquals("header", logged.params.getString("event_category"))
        assertEquals("3", logged.params.getString("event_value"))
    }

    @Test
    fun adjustGetsMappedEventsOnlyWhenRemoteConfigEnablesIt() {
        remoteConfig("""{"logs": {}, "isAdjustEnabled": false}""")
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, name = "player_play"))
        assertTrue(Adjust.trackedEvents.isEmpty())

        remoteConfig("""{"logs": {}, "isAdjustEnabled": true}""")
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, name = "player_play"))
        // An event without an Adjust token is never sent.
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, name = "player_volume"))

        // Of the three tracked events, only the play sent with Adjust enabled gets through. The
        // first was sent with the flag off, and player_volume has no token.
        val sent = Adjust.trackedEvents.single()
        assertEquals("player_play", sent.eventToken)
        assertEquals("player", sent.callbackParameters["event_category"])
        // The phone's route is reported as the built-in speaker.
        assertEquals("builtin_speaker", sent.callbackParameters["casting_port"])
        // Empty values are left out.
        assertTrue("event_label" !in sent.callbackParameters)
    }
}
