/*
 * Calls PlaybackMinuteHandler with a minute number against a PlaybackRepository built from real
 * collaborators: an in-memory database, a profile store on its own preferences file, and one
 * AppXConnectManager shared with the analytics tracker. Minute 0 must announce the station on
 * stationSubject and record it as recently played. Minute 1 must send the first-stream-start event
 * only once. Minute 15 of an episode must send a heartbeat whose offset comes from the connected
 * device. Tests that read analytics first set Tealium consent to consented.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.drarerex.android.appx_connect.FixedDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectMetadata
import com.drarerex.android.appx_connect.AppXConnectTrack
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.persistance.AppXDatabase
import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedType
import com.drarerex.android.radio10gold.businesslogic.repository.RecentlyPlayedRepository
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.tealium.library.Tealium
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackMinuteHandlerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, AppXDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The milestone flag is written through this store, and the second test reads it back from the
     * same preferences.
     */
    private val prefs = ProfileStore(context.getSharedPreferences("minute-test", Context.MODE_PRIVATE))
    /**
     * The same instance goes to the tracker and the repository, so a device set on it in the third
     * test is the one both see.
     */
    private val connect = AppXConnectManager(context)
    private val repository = PlaybackRepository(
        prefs,
        AppXPlayerAnalytics(AnalyticsTracker(context, prefs, AudioManager2(context), connect)),
        RecentlyPlayedRepository(context, database.recentlyPlayedDao()),
        context,
        connect
    )
    /**
     * Its slug "gold" is what minute 0 records as recently played.
     */
    private val station = StationModel("st-1", null, "Gold", null, "gold", emptyList(), emptyList(), emptyList(), null, externalEmbedReference = null)

    @After
    fun close() = database.close()

    @Test
    fun minuteZeroRecordsTheStationAndAnnouncesIt() {
        // Subscribing before invoke captures the value emitted at minute 0.
        val announced = repository.stationSubject.test()

        PlaybackMinuteHandler(repository, station).invoke(0)

        announced.assertValue(station)
        val played = database.recentlyPlayedDao().getByType(RecentlyPlayedType.STATION)
        assertEquals(listOf("gold"), played.map { it.slug })
    }

    @Test
    fun firstMinuteOfStreamIsTrackedOncePerInstall() {
        Tealium.getInstance("JukeFmApp").consentManager.userConsentStatus = "consented"
        val events = FirebaseAnalytics.getInstance(context).events
        // The Firebase event list is shared, so it is cleared first and only the two invocations'
        // events are counted.
        events.clear()

        // Two handlers for the same minute: the second finds first_live_stream_milestone_reached
        // already set by the first and sends nothing, hence a count of 1.
        PlaybackMinuteHandler(repository, station).invoke(1)
        PlaybackMinuteHandler(repository, station).invoke(1)

        assertEquals(1, events.count { it.name == "player_first_streamstart" })
        assertTrue(prefs.sharedPreferences.getBoolean("first_live_stream_milestone_reached", false))
    }

    @Test
    fun anEpisodesMilestoneReportsThePlayersPositionAsItsOffset() {
        val tealium = Tealium.getInstance("JukeFmApp").apply { consentManager.userConsentStatus = "consented" }
        val episode = ClipModel("c1", null, "Episode", "episode", emptyList(), emptyList(), durationSeconds = 300,
            publishDate = null, progress = null, description = null, descriptionMarkdown = null, parentTitle = null,
            parentSlug = null, parentConfigs = emptyList(), parentUserPreference = null, externalEmbeds = null)
        // The total duration of 300 matches the clip's durationSeconds; preparedSession is set on
        // the class, not the instance, so it is reset after the call.
        AppXConnectManager.preparedSession = AppXConnectTrack("episode", "http://127.0.0.1:9/e.mp3", null, true, false,
            AppXConnectMetadata(totalDuration = 300), null)
        // A speaker 120 s into the 300 s episode.
        connect.currentDevice = FixedDevice(AppXConnectDeviceType.HEOS)

        // The offset cannot come from the minute count: 15 minutes is 900 s, past the 300 s
        // episode, while the asserted offset is the device's 120.
        PlaybackMinuteHandler(repository, episode).invoke(15)
        // Work the handler posted to the main looper is run before Tealium's recorded calls are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        AppXConnectManager.preparedSession = null

        val heartbeat = tealium.calls.last()
        assertEquals("player_heartbeat", heartbeat.name)
        // The offset is sent as a string of whole seconds.
        assertEquals("120", heartbeat.data["media_offset"])
    }
}
