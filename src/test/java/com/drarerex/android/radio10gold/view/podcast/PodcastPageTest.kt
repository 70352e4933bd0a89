/*
 * Tests the podcast page at three levels. The first is PodcastViewModel loading through
 * PodcastRepository with StandInsRule applied. The second is the choices made by
 * PodcastEpisodeSelector and PlayButtonMapper about which episode and button state to show. The
 * third is the PodcastHeaderViewHolder layout. The PlayerControls proxy answers getCurrentItem
 * from the mutable current field and the connection state from playStates, so a test changes which
 * episode the player holds by assigning current. loadPodcast runs the fetch and waits until the
 * state leaves Loading, whether it ends in a podcast or an error.
 */
package com.drarerex.android.radio10gold.view.podcast

import android.app.Activity
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastEpisodeSelector
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PlayButtonState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PlayButtonMapper
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PlayButtonStateUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.GetPodcastUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.NavigatePodcastUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.PodcastPlayButtonUseCase
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.databinding.PodcastPageHeaderItemBinding
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastHeaderViewHolder
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.StandInsRule
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.properties.ProgressModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PodcastPageTest {
    @get:Rule
    val standInsRule = StandInsRule()

    /**
     * Read on every getCurrentItem call, so an assignment takes effect at the next mapping.
     */
    private var current: ClipModel? = null
    /**
     * Created without a value; the tests hand play states to the mapper directly instead of
     * emitting them here.
     */
    private val playStates = BehaviorSubject.create<Pair<AppXConnectPlayState, AppXConnectError?>>()
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, m, _ ->
        when (m.name) {
            "getCurrentItem" -> current
            "getConnectionStateSubject" -> playStates
            else -> null
        }
    } as PlayerControls

    private fun loadPodcast(slug: String): PodcastViewModel {
        val repository = PodcastRepository()
        val viewModel = PodcastViewModel(GetPodcastUseCase(repository), NavigatePodcastUseCase(MainEventBus()), player, PodcastPlayButtonUseCase(player))
        viewModel.execute(viewModel.fetchPodcastUseCase, slug, PodcastResultHandler(viewModel, slug))
        // Returns once the state is neither null nor Loading or the wait ends, and callers read
        // the final state themselves.
        awaitMain(20_000) { viewModel.stateLiveData.value.let { it != null && it !is PodcastState.Loading } }
        return viewModel
    }

    @Test
    fun theViewModelLoadsThePodcastsHeaderAndEpisodesFromTheContentApi() {
        val viewModel = loadPodcast("de-gouden-jaren")
        val podcast = (viewModel.stateLiveData.value as PodcastState.PodcastReceived).podcast
        assertEquals("De Gouden Jaren", podcast.title)
        assertEquals("Radio 10 Gold", podcast.author)
        assertEquals(listOf("de-gouden-jaren-aflevering-1", "de-gouden-jaren-aflevering-2", "de-gouden-jaren-aflevering-3"),
            podcast.episodes.map { it.slug })
        // The content file has the second episode half heard: the button offers to continue it.
        val selected = PodcastEpisodeSelector.selectEpisodeToPlay(podcast)
        assertEquals(PodcastPlayButtonState.CONTINUE_LISTENING, selected.state)
        assertEquals("de-gouden-jaren-aflevering-2", selected.episode?.slug)

        // An unknown podcast ends in an error state, not in a podcast.
        assertTrue(loadPodcast("bestaat-niet").stateLiveData.value is PodcastState.ErrorState)
    }

    @Test
    fun withoutProgressTheLatestEpisodeIsOfferedAndTheEpisodeButtonFollowsThePlayer() {
        val podcast: PodcastModel = (loadPodcast("de-gouden-jaren").stateLiveData.value as PodcastState.PodcastReceived).podcast
        val second = podcast.episodes[1]
        // With no progress on any episode, the selector falls back to PLAY on the first listed
        // episode.
        second.progress = null
        val selected = PodcastEpisodeSelector.selectEpisodeToPlay(podcast)
        assertEquals(PodcastPlayButtonState.PLAY, selected.state)
        assertEquals("de-gouden-jaren-aflevering-1", selected.episode?.slug)

        // Progress is given back before mapping, so that the paused case below can offer to
        // continue this episode.
        second.progress = ProgressModel("p", second.slug, 30, 12, false)

        val mapper = PlayButtonMapper(PlayButtonStateUseCase(player), second)
        // stateFor runs one play state through the mapper and returns the single button state it
        // emits. It returns null when the mapper emits nothing, and singleOrNull also gives null
        // if it emits more than one.
        fun stateFor(state: AppXConnectPlayState) =
            (mapper.apply(Pair(state, null)).toList().blockingGet().singleOrNull() as EpisodeState.PlayButtonStateReceived?)?.state
        // Another episode is in the player: this page's button gets nothing.
        current = podcast.episodes[0]
        assertNull(stateFor(AppXConnectPlayState.PLAYING))
        current = second
        // While the player holds this episode, PLAYING maps to PAUSE, PAUSED with progress maps to
        // CONTINUE_LISTENING, and COMPLETED maps back to PLAY.
        assertEquals(PlayButtonState.PAUSE, stateFor(AppXConnectPlayState.PLAYING))
        assertEquals(PlayButtonState.CONTINUE_LISTENING, stateFor(AppXConnectPlayState.PAUSED))
        assertEquals(PlayButtonState.PLAY, stateFor(AppXConnectPlayState.COMPLETED))
    }

    @Test
    fun theHeaderCollapsesAndExpandsItsDescriptionAndShowsThePauseLabel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app theme is applied so the header's themed attributes resolve when it is inflated.
        val context = ContextThemeWrapper(activity, R.style.Theme_AppX)
        val binding = PodcastPageHeaderItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        // Posted changes run once the header is attached to a window.
        activity.setContentView(binding.rootView)
        var expanded: Boolean? = null
        // Only setHeaderExpanded records anything; the other callbacks do nothing in this test.
        val holder = PodcastHeaderViewHolder(binding, object : PodcastPageCallbacks {
            override fun openPodcastEpisodes(slug: String, latestEpisode: Boolean, position: Int?) = Unit
            override fun setHeaderExpanded(set: Boolean) { expanded = set }
            override fun onEpisodeSelected(position: Int) = Unit
        })
        holder.layoutExpanded()
        // Idling runs the posted layout change before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(Int.MAX_VALUE, binding.descriptionView.maxLines)
        assertEquals(View.GONE, binding.readMoreView.visibility)
        assertEquals(View.VISIBLE, binding.collapseDescriptionButton.visibility)

        holder.layoutCollapsed()
        ShadowLooper.idleMainLooper()
        // Collapsing limits the description to three lines, shows read-more, and reports false
        // through setHeaderExpanded.
        assertEquals(3, binding.descriptionView.maxLines)
        assertEquals(View.VISIBLE, binding.readMoreView.visibility)
        assertEquals(View.GONE, binding.collapseDescriptionButton.visibility)
        assertFalse(expanded!!)

        // Binding PAUSE sets the label from the pause string and records the state on the holder.
        holder.bindPlayButtonState(PodcastPlayButtonState.PAUSE)
        assertEquals(context.getString(R.string.pause), binding.playButton.text.toString())
        assertEquals(PodcastPlayButtonState.PAUSE, holder.playButtonState)
    }
}
