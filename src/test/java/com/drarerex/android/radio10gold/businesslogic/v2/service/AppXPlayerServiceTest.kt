/*
 * Drives AppXPlayerService the way a media browser client would, through a CarStandIn attached to
 * the created service. setUp writes a remote-config JSON naming the navigation slugs and one Local
 * environment at the rule's content and realtime endpoints. It also marks onboarding complete,
 * then starts the connect session and the player before creating the service. Tests browse
 * children by media id and play by media id or by search. Results are read from the player's
 * current item and collection, the service's foreground notification, the posted notification with
 * id 1, and car's playback state. tearDown disconnects car, destroys the service, clears the
 * override property and fetches remote config again.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.repositories.StandInsRule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppXPlayerServiceTest {
    @get:Rule
    val standInsRule = StandInsRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<AppXPlayerService>
    private lateinit var car: CarStandIn
    /**
     * A getter on the component's player controls, read again on every access.
     */
    private val player get() = AppXApp.appComponent.providePlayerControls()

    @Before
    fun setUp() {
        // deleteOnExit keeps the file until the JVM ends, so it outlives the test that points at
        // it.
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        file.writeText(
            """{"slugs": {"navigationSlug": "radio-10-gold-navigation", "carplayTabCollectionSlug": "radio-10-gold-navigation"},
                "environments": [{"displayName": "Local", "endpoint": "${standInsRule.standIns.contentEndpoint()}", "awsEndpoint": "${standInsRule.standIns.realtimeEndpoint()}"}]}"""
        )
        // The file's path is published through OVERRIDE_PROPERTY. tearDown clears the property and
        // fetches again, so later tests do not read this file.
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, file.path)
        // Written with commit, so the flag is stored synchronously before the service is created.
        AppXApp.appComponent.provideSharedPreferences().edit().putBoolean("on_boarding_complete", true).commit()
        // What the app's start has done before a car finds the service: the player and the phone are set up.
        AppXApp.initAppXConnect(app as AppXApp)
        player.initialize()
        // Only create runs here. Start commands are delivered later, by hand, in the media button
        // test.
        controller = Robolectric.buildService(AppXPlayerService::class.java).create()
        car = CarStandIn(controller.get())
    }

    @After
    fun tearDown() {
        car.disconnect()
        controller.destroy()
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetch()
    }

    /**
     * The notification most recently passed to startForeground, or null if the service never
     * entered the foreground.
     */
    private fun foreground(): Notification? = shadowOf(controller.get()).lastForegroundNotification

    /**
     * The notification posted with id 1, the same id the service uses for its foreground
     * notification.
     */
    private fun shown(): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)

    private fun playing() = player.connectionStateSubject.value?.first == AppXConnectPlayState.PLAYING

    @Test
    fun aCarBrowsesTabsStationsAndPodcastsAndPlaysByMediaId() {
        // The root's children are the three tabs, by title, in this order.
        assertEquals(listOf("Home", "Zenders", "Podcasts"), car.children("/").map { it.description.title.toString() })
        val home = car.children("home")
        // Of home's children, only the two podcasts are browsable folders.
        assertEquals(listOf("de-gouden-jaren", "achter-de-hit"), home.filter { it.isBrowsable }.map { it.mediaId })

        // The current item's title is checked right after the call, before playback is confirmed.
        car.playFromMediaId("station-radio-10-gold-love|home")
        assertEquals("Radio 10 Gold Love", player.currentItem?.title)
        assertTrue(awaitMain(20_000) { playing() })
        // Only the stations are queued, not the podcasts listed beside them.
        assertEquals(listOf("Radio 10 Gold", "Radio 10 Gold 80's", "Radio 10 Gold Love"), player.collection?.items?.map { it.title })
        // A media id without a known station leaves the player as it is.
        car.playFromMediaId("station-unknown|home")
        assertEquals("Radio 10 Gold Love", player.currentItem?.title)
    }

    @Test
    fun aCarPlaysAnEpisodeFromItsPodcastFolderWithThePodcastAsSubtitle() {
        car.children("home")
        val episodes = car.children("de-gouden-jaren")
        // The podcast folder's children are its three episodes, all playable.
        assertEquals(listOf("De zomer van 1984", "Disco forever", "De eerste cd"), episodes.map { it.description.title.toString() })
        assertTrue(episodes.all { it.isPlayable })
        // The media id comes from the browse result, not built by hand.
        car.playFromMediaId(episodes[0].mediaId!!)
        // Waits until playback has begun and the foreground notification's title is the episode.
        // Its text is then the podcast's title.
        assertTrue(awaitMain(20_000) { playing() && foreground()?.extras?.getCharSequence(Notification.EXTRA_TITLE) == "De zomer van 1984" })
        assertEquals("De Gouden Jaren", foreground()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun playingRunsTheServiceInTheForegroundWithTheStationOnThePlayerChannel() {
        car.children("home")
        // A search by the text 80's.
        car.playFromSearch("80's")
        // Waits until playback is running and the foreground notification carries a Stoppen
        // action.
        assertTrue(awaitMain(20_000) { playing() && foreground()?.actions?.any { it.title == "Stoppen" } == true })
        val notification = foreground()!!
        // The foreground notification uses id 1, the same id that shown reads.
        assertEquals(1, shadowOf(controller.get()).lastForegroundNotificationId)
        assertEquals("player", notification.channelId)
        // The player channel must have been created on the NotificationManager.
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("player"))
        // A live station has stop in place of pause; previous and next follow the playout.
        assertEquals(listOf("Vorige", "Stoppen", "Volgende"), notification.actions.map { it.title.toString() })
        // The notification text is the station's title, 80's. The queue holds the three stations.
        assertEquals("80's", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(3, player.collection?.items?.size)
    }

    @Test
    fun theNotificationsActionsReachTheSessionThroughTheMediaButtonReceiver() {
        car.children("home")
        car.playFromSearch("Radio 10 Gold")
        assertTrue(awaitMain(20_000) { playing() })

        // Waits for the titled action on the posted notification and fires its PendingIntent. It
        // then finds the media button start, checks it targets AppXPlayerService, and gives that
        // intent both to the service as a start command and to car.
        fun press(title: String) {
            assertTrue(title, awaitMain(5_000) { shown()?.actions?.any { it.title == title } == true })
            shown()!!.actions.first { it.title == title }.actionIntent.send()
            awaitMain(200) { false }
            // MediaButtonReceiver starts the service with the key; the system gives it to the session.
            val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.action == Intent.ACTION_MEDIA_BUTTON }
            assertEquals(AppXPlayerService::class.java.name, intent.component?.className)
            // Delivered as a start command with flags 0 and start id 2.
            controller.withIntent(intent).startCommand(0, 2)
            car.mediaButton(intent)
        }
        // Traced: Stoppen leads to STOPPED, Afspelen leads back to PLAYING, and Volgende changes
        // the current item.
        press("Stoppen")
        assertTrue(awaitMain(5_000) { player.connectionStateSubject.value?.first == AppXConnectPlayState.STOPPED })
        // Stopped, the service leaves the foreground and keeps its notification, which can resume.
        assertTrue(awaitMain(5_000) { shadowOf(controller.get()).isForegroundStopped })
        press("Afspelen")
        assertTrue(awaitMain(20_000) { playing() })
        val station = player.currentItem
        press("Volgende")
        assertTrue(awaitMain(5_000) { player.currentItem != station })
    }

    @Test
    fun anUnknownSearchReportsTheStationNotFound() {
        car.children("home")
        // Jazz matches no station title, so car's playback state turns to STATE_ERROR with this
        // message and no item is chosen.
        car.playFromSearch("Jazz")
        assertTrue(awaitMain(5_000) { car.playbackState?.state == PlaybackStateCompat.STATE_ERROR })
        assertEquals("Station Jazz is not found", car.playbackState?.errorMessage)
        assertEquals(null, player.currentItem)
        // A podcast's title is no station either.
        car.playFromSearch("Gouden Jaren")
        assertTrue(awaitMain(5_000) { car.playbackState?.errorMessage == "Station Gouden Jaren is not found" })
        assertEquals(null, player.currentItem)
    }

    @Test
    fun dismissingTheNotificationStopsTheService() {
        // An explicit broadcast limited to this app's package.
        app.sendBroadcast(Intent("notification_dismissed").setPackage(app.packageName))
        awaitMain(200) { false }
        // The next stopped service recorded by the application shadow must be AppXPlayerService.
        assertEquals(AppXPlayerService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
