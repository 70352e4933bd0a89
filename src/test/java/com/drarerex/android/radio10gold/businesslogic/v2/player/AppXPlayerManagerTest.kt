package com.drarerex.android.radio10gold.businesslogic.v2.player

import android.os.Looper
import androidx.room.Room
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.businesslogic.persistance.AppXDatabase
import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedType
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PodcastPlayback
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.StandInsRule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The app's player manager on the phone, playing the content stand-in's 30 s episodes. */
@RunWith(RobolectricTestRunner::class)
class AppXPlayerManagerTest {
    @get:Rule
    val standIns = StandInsRule()

    private val app = RuntimeEnvironment.getApplication() as AppXApp
    private lateinit var player: AppXPlayerManager
    private lateinit var connect: AppXConnectManager

    @Before
    fun setUp() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        AppXConnectManager.preparedSession = null
        AppXConnectManager.playState = null
        // The app's database is kept in a static: an earlier test's one would point at its files.
        AppXDatabase.INSTANCE = null
        val component = AppXApp.appComponent as AppComponentImpl
        connect = component.appXConnectProvider.get()
        player = component.playerProvider.get() as AppXPlayerManager
        player.initialize()
        // The phone connects as at the start, before anything is played.
        AppXApp.initAppXConnect(app)
        // Runs the connection work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Releases the device so the next test's connection does not find it.
        connect.currentDevice?.release()
        AppXApp.remoteConfigInstance = null
        // Removes the TestScheduler one test installs. Left in place, later timers would never
        // fire.
        RxJavaPlugins.reset()
    }

    /**
     * Null until a first state is published.
     */
    private fun state() = player.connectionStateSubject.value?.first

    /** Plays the first episode of a podcast as its page does: the list is reversed, so it is the last. */
    private fun playFirstEpisode() {
        val podcast = PodcastRepository().fetchPodcast("de-gouden-jaren").blockingFirst()
        val episode = podcast.episodes.first()
        // For example, of 3 episodes the first is passed as index 2.
        PodcastPlayback.playPodcast(PodcastPlayback(player), episode, podcast, podcast.episodes.size - 1)
        assertTrue(awaitMain(10_000) { state() == AppXConnectPlayState.PLAYING })
    }

    @Test
    fun anEpisodeSeeksSkipsAndCompletesWhenSkippedPastItsEnd() {
        // Subscribed before playing so no skip is missed.
        val skips = player.skipSubject.test()
        playFirstEpisode()
        // The duration is published when it plays: the stand-in's 30 s file holds 29.9 s of frames.
        assertEquals(29, player.positionSubject.value)

        // In seconds, the unit getPosition reports.
        player.seekTo(20)
        assertTrue(awaitMain(5_000) { connect.getPosition() >= 20 })
        // The phone reports its position each second as the player's progress.
        assertTrue(awaitMain(3_000) { (player.seekPositionSubject.value ?: 0) >= 20 })

        // -15 s from about 20 s; a skip before the start is clamped to 0.
        player.sendControl(AppXPlayerControls.SKIP_BACKWARDS)
        // About 20 s plus a few seconds of play, minus 15 s, lands in 5..9. The range absorbs that
        // drift.
        assertTrue(awaitMain(5_000) { connect.getPosition() in 5..9 })
        // single() fails unless exactly one skip was emitted.
        assertTrue(skips.values().single().second in 5..7)

        // +30 s would pass the end: the episode completes instead.
        player.sendControl(AppXPlayerControls.SKIP_FORWARD)
        // From about 6 s, +30 s would pass the 29 s end.
        assertTrue(awaitMain(5_000) { state() == AppXConnectPlayState.COMPLETED })
    }

    @Test
    fun theSleepTimerTicksThenPausesAndPlayResumes() {
        playFirstEpisode()
        // Subscribed after playing starts, so only the timer's ticks are seen.
        val ticks = player.durationSubject.test()
        val finished = player.errorSubject.test()

        // A 3 s timer, as the ticks below show.
        player.setRepeat(3)
        player.fetchPlayout2()
        // Advances the paused looper's clock 4 s, past the 3 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Rounds each remaining time to whole seconds: 2996 gives (2996+500)/1000*1000 = 3000.
        // There is no fourth tick.
        assertEquals(listOf(3000L, 2000L, 1000L), ticks.values().map { (it + 500) / 1000 * 1000 })
        // Exactly one emission when the timer runs out.
        assertEquals(1, finished.values().size)
        assertTrue(awaitMain(5_000) { state() == AppXConnectPlayState.PAUSED })

        // The play button of a paused episode resumes it; of a playing one pauses it.
        player.playStop()
        assertTrue(awaitMain(5_000) { state() == AppXConnectPlayState.PLAYING })
        player.playStop()
        assertTrue(awaitMain(5_000) { state() == AppXConnectPlayState.PAUSED })

        // The played episode is stored, and read back by a new database as after a restart.
        val database = Room.databaseBuilder(app, AppXDatabase::class.java, "appxdatabase.db").allowMainThreadQueries().build()
        assertTrue(awaitMain(5_000) {
            database.recentlyPlayedDao().getByType(RecentlyPlayedType.CLIP).any { it.slug == "de-gouden-jaren-aflevering-1" }
        })
        // Closed so the file is not held open into the next test.
        database.close()
    }

    @Test
    fun loadingLongerThanTheRemoteConfigTimeoutBecomesAnError() {
        val scheduler = TestScheduler()
        // Computation timers fire only on advanceTimeBy, so the timeout is stepped exactly. The
        // handler is set before any timer is scheduled.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        fun advance(seconds: Long) {
            scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS)
            // Idles the main looper so state changes posted there are applied.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A state that leaves LOADING in time cancels the timeout.
        player.onPlayStateChanged(AppXConnectPlayState.LOADING, null, null)
        advance(14)
        player.onPlayStateChanged(AppXConnectPlayState.PLAYING, null, null)
        // 14 + 5 = 19 s, past 15 s, so the state stays PLAYING only if the timeout was cancelled.
        advance(5)
        assertEquals(AppXConnectPlayState.PLAYING, state())

        // The default timeout is 15 s.
        player.onPlayStateChanged(AppXConnectPlayState.LOADING, null, null)
        advance(14)
        assertEquals(AppXConnectPlayState.LOADING, state())
        // 15 s in all: the timeout fires.
        advance(1)
        assertEquals(AppXConnectPlayState.ERROR, state())
    }
}
