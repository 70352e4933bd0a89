/*
 * Plays an episode and a live station through an AppXPlayerManager built by hand from the
 * component's providers. Its ProgressTracker is a delegate that logs each updateProgress call into
 * reached, then forwards it to the real ProgressManager. playUntil sets the item as its own
 * one-item list, skips to it, waits, plays, and waits for the wanted state. The episode test
 * expects the log to start with START, contain a HEARTBEAT and end with STOP, all for the
 * episode's slug. The station test expects nothing to be logged.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.progress

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlaybackRepository
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.repositories.AppXProgressEventType
import com.drarerex.android.repositories.OverviewCollectionRepository
import com.drarerex.android.repositories.StandInsRule
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collection_items.GenericModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProgressManagerTest {
    @get:Rule
    val standInsRule = StandInsRule()

    /**
     * A getter, so each access reads AppXApp.appComponent as it stands at that moment.
     */
    private val component get() = AppXApp.appComponent

    /**
     * Slug and event type of every progress update, in arrival order. The tests assert on its
     * first entry, its last entry and all entries.
     */
    private val reached = mutableListOf<Pair<String?, AppXProgressEventType>>()

    /** A player as the component builds it, whose ProgressManager is watched on its way in. */
    private fun player(): AppXPlayerManager {
        val manager = component.progressProvider.get() as ProgressManager
        // Kotlin delegation sends every ProgressTracker member to manager except updateProgress.
        // That one records the call and then forwards it, so the real manager still receives each
        // update.
        val tracker = object : ProgressTracker by manager {
            override fun updateProgress(itemFinished: GenericModel, appXProgressEventType: AppXProgressEventType, progress: Int) {
                reached += itemFinished.slug to appXProgressEventType
                manager.updateProgress(itemFinished, appXProgressEventType, progress)
            }
        }
        // The connect session is started before the player that takes appXConnectProvider's
        // manager is constructed.
        AppXApp.initAppXConnect(RuntimeEnvironment.getApplication() as AppXApp)
        return AppXPlayerManager(
            component.provideContext(), component.appXConnectProvider.get(), component.repositoryLProvider.get(),
            component.settingsRepositoryProvider.get(), component.sharedPreferencesProvider.get(),
            component.schedulerHelper.get() as PlaybackRepository, tracker
        ).apply { initialize() }
    }

    private fun AppXPlayerManager.playUntil(item: GenericModel, state: AppXConnectPlayState) {
        // As a pick is played: the list, then the item in it, once the device is prepared for it.
        playFromMediaUri(item, listOf(item))
        skipTo(0)
        // With a condition that never holds, this call only waits out its limit, giving
        // preparation time before play.
        awaitMain(2_000) { false }
        play()
        assertTrue(awaitMain(20_000) { connectionStateSubject.value?.first == state })
    }

    @Test
    fun anEpisodesStartHeartbeatAndStopReachTheProgressManager() {
        // Fetched through the component's content repository. The 20 s timeout makes a missing
        // response fail the test instead of blocking forever.
        val episode = component.provideAutoMediaManager().repository.contentRepository
            .fetchPodcast("achter-de-hit").timeout(20, TimeUnit.SECONDS).blockingFirst().episodes.first()
        val player = player()
        player.playUntil(episode, AppXConnectPlayState.PLAYING)
        assertTrue(awaitMain(20_000) { reached.any { it.second == AppXProgressEventType.HEARTBEAT } })
        player.pause()
        // Pausing must make STOP the newest logged event.
        assertTrue(awaitMain(5_000) { reached.last().second == AppXProgressEventType.STOP })
        assertEquals(AppXProgressEventType.START, reached.first().second)
        // Every logged update belongs to the played episode, none to another item.
        assertTrue(reached.all { it.first == episode.slug })
    }

    @Test
    fun aLiveStationReportsNoProgress() {
        // Takes the first STATION-typed item from the first home section that has one.
        // firstNotNullOf throws if no section holds a station.
        val station = OverviewCollectionRepository().fetchOverviewCollection("home", "", true)
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
            .sections!!.firstNotNullOf { section -> section.collection?.items?.firstOrNull { it.type == GraphModelType.STATION } }
        val player = player()
        player.playUntil(station, AppXConnectPlayState.PLAYING)
        player.pause()
        // Waits out the limit so a late update would be logged before the list is checked.
        awaitMain(2_000) { false }
        assertEquals(emptyList<Any>(), reached)
    }
}
