/*
 * Runs PodcastEpisodeViewModel end to end on a podcast loaded through PodcastRepository with
 * StandInsRule applied. The podcast is fetched once and placed in PodcastCache under its slug. The
 * episode use case is then executed, and every state the view model posts is collected until
 * EpisodeReceived appears. The checks cover the loaded episode, the reuse of the cached podcast
 * object, and the play button state derived from the episode's progress while the player reports
 * STOPPED.
 */
package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PlayButtonState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.*
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.podcast.episode.EpisodeStateHandler
import com.drarerex.android.radio10gold.view.podcast.episode.PodcastEpisodeViewModel
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.StandInsRule
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PodcastEpisodeViewModelTest {
    @get:Rule
    val standInsRule = StandInsRule()

    /**
     * createDefault gives the connection stream an initial STOPPED value, so a subscriber gets a
     * state at once without the test emitting anything.
     */
    private val playStates = BehaviorSubject.createDefault<Pair<AppXConnectPlayState, AppXConnectError?>>(Pair(AppXConnectPlayState.STOPPED, null))
    /**
     * Only the connection-state getter answers; every other PlayerControls call returns null, so
     * the player holds no current item.
     */
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, m, _ ->
        if (m.name == "getConnectionStateSubject") playStates else null
    } as PlayerControls

    @Test
    fun anEpisodeLoadsWithItsCachedPodcastAndAHalfHeardEpisodeOffersToContinue() {
        val app = RuntimeEnvironment.getApplication()
        val cache = PodcastCache()
        val podcast = PodcastRepository().fetchPodcast("de-gouden-jaren").blockingFirst()
        // The identity check below depends on the view model using this cached instance.
        cache.podcasts["de-gouden-jaren"] = podcast
        val viewModel = PodcastEpisodeViewModel(
            EpisodeLoader(PodcastRepository()),
            EpisodeNavigator(player, NavigationUtils(MainEventBus(), player, ProfileStore(app.getSharedPreferences("t", 0))), app),
            PodcastPlayback(player), PlaybackUseCase(player), PlayButtonStateUseCase(player), cache
        )
        val states = mutableListOf<EpisodeState>()
        // observeForever keeps every posted state, not just the last one, so an intermediate state
        // such as the button state can be found later.
        viewModel.stateLiveData.observeForever { states.add(it) }

        // The handler receives both the episode slug and the slug of its podcast.
        viewModel.execute(viewModel.fetchEpisodeUseCase, "de-gouden-jaren-aflevering-2",
            EpisodeStateHandler(viewModel, Pair("de-gouden-jaren-aflevering-2", "de-gouden-jaren")))
        // The condition has to hold within the 20-second wait for assertTrue to pass.
        assertTrue(awaitMain(20_000) { states.any { it is EpisodeState.EpisodeReceived } })

        assertEquals("de-gouden-jaren-aflevering-2", viewModel.currentEpisode?.slug)
        // === compares identity, so an equal but separate copy would fail.
        assertTrue(podcast === viewModel.currentPodcast)
        // Not the player's episode, with 12 of 30 seconds heard.
        assertTrue(EpisodeState.PlayButtonStateReceived(PlayButtonState.CONTINUE_LISTENING) in states)
    }
}
