/*
 * Covers the podcast episode page in two ways. The first test runs a navigation graph from a
 * podcast list to an episode page and checks the rendered markdown, the new labels and the play
 * button. It then closes the page and connects a device to check that no exception reaches the
 * main thread. The second test builds the page's view model on a Proxy PlayerControls that records
 * calls as strings and answers getCollection, getCurrentItem and getConnectionStateSubject from
 * test fields, so each click's sequence of player calls can be asserted. awaitFrames replaces
 * plain idling wherever a layout pass has to happen.
 */
package com.drarerex.android.radio10gold.view.podcast

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.FixedDevice
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PlayButtonState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult
import com.drarerex.android.radio10gold.view.podcast.episode.EpisodeStateHandler
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.*
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.databinding.PodcastEpisodeItemBinding
import com.drarerex.android.radio10gold.view.podcast.episode.EpisodePlayClickListener
import com.drarerex.android.radio10gold.view.podcast.episode.PodcastEpisodePageFragment
import com.drarerex.android.radio10gold.view.podcast.episode.PodcastEpisodeViewModel
import com.drarerex.android.radio10gold.view.podcast.viewholders.PodcastItemViewHolder
import com.drarerex.android.repositories.PodcastRepository
import com.drarerex.android.repositories.StandInsRule
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.properties.ExternalEmbedModel
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import android.os.Looper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PodcastEpisodePageTest {
    @get:Rule
    val standInsRule = StandInsRule()

    /** Runs the main looper with its clock moving (so layout passes happen) until the condition holds. */
    private fun awaitFrames(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * The fixed w411dp-h891dp screen gives the list room to lay out rows down to position 3, which
     * the first wait needs.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aRowOpensTheEpisodePageWithItsMarkdownAndItsPlayButtonPlaysThatEpisode() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() so views inflated while the activity is created resolve
        // it.
        controller.get().setTheme(R.style.Theme_AppX)
        val activity = controller.setup().get()
        // The startup initialises the player before any page is shown.
        val player = AppXApp.appComponent.playerProvider.get().apply { initialize() }
        // The graph starts with the slug argument de-gouden-jaren.
        val host = NavHostFragment.create(R.xml.podcast_page_navigation, android.os.Bundle().apply { putString("slug", "de-gouden-jaren") })
        // Making the host the primary navigation fragment routes back navigation to it. Its
        // navController is also published through navControllerLiveData, so code that navigates
        // through that LiveData uses this graph.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        AppXApp.appComponent.utilsProvider.get().navControllerLiveData.value = host.navController

        val list = { activity.findViewById<RecyclerView>(R.id.podcastPageRecyclerView)!! }
        // Rows are looked up afresh on each call; null means the position is not laid out yet.
        fun row(position: Int) = list().findViewHolderForAdapterPosition(position) as PodcastItemViewHolder?
        assertTrue(awaitFrames(20_000) { activity.findViewById<RecyclerView>(R.id.podcastPageRecyclerView) != null && row(3) != null })
        // Only the newest episode (two days old, unheard) is marked new; the others are older.
        fun newLabel(position: Int) = (row(position)!!.binding.episodeInfo as PodcastEpisodeItemBinding).newLabelView.visibility
        // Positions 2 and 3 hold the first two episode rows.
        assertEquals(View.VISIBLE, newLabel(2))
        assertEquals(View.GONE, newLabel(3))

        // The newest row's description area opens its episode page.
        row(2)!!.binding.descriptionArea.performClick()
        val description = { activity.findViewById<TextView>(R.id.tvEpisodeDescription) }
        assertTrue(awaitFrames(20_000) { description()?.text?.contains("Synthpop") == true })
        // Once the description is shown, the host's primary navigation fragment is the episode
        // page.
        val page = host.childFragmentManager.primaryNavigationFragment as PodcastEpisodePageFragment
        val text = description()!!.text as Spanned
        // No markdown syntax is left in the text. Bold has become StrongEmphasisSpan, and exactly
        // one ClickSelfSpan is present.
        assertFalse(text.contains("**") || text.contains("##") || text.contains("]("))
        assertTrue(text.getSpans(0, text.length, StrongEmphasisSpan::class.java).isNotEmpty())
        assertEquals(1, text.getSpans(0, text.length, PodcastEpisodePageFragment.ClickSelfSpan::class.java).size)
        assertEquals("De zomer van 1984", activity.findViewById<TextView>(R.id.tvEpisodeTitle)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNewLabel)!!.visibility)

        // Its play button puts the podcast in the player at that episode.
        activity.findViewById<View>(R.id.btnPlay)!!.performClick()
        // The play click must load the podcast and land on this episode within ten seconds, and
        // the page's currentClip names the same episode.
        assertTrue(awaitFrames(10_000) { player.currentItem?.slug == "de-gouden-jaren-aflevering-1" })
        assertEquals("de-gouden-jaren", player.collection?.slug)
        assertEquals("de-gouden-jaren-aflevering-1", page.currentClip?.slug)

        // A watchable episode, received twice as on each resume: once the page is closed, a device
        // that connects no longer reaches it.
        val watchable = page.currentClip!!.copy(externalEmbeds = ExternalEmbedModel("e1", "kijk"))
        // The watchable state is applied twice before the watch button is checked.
        repeat(2) { page.viewModel.updateState(EpisodeState.EpisodeReceived(watchable)) }
        assertTrue(awaitFrames(5_000) { activity.findViewById<View>(R.id.btnWatchEpisode)?.visibility == View.VISIBLE })
        host.navController.popBackStack()
        // After popping, one second of frames runs with a condition that never holds, so the page
        // finishes closing before the device connects.
        awaitFrames(1_000) { false }
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Exceptions left uncaught on this thread are collected instead of ending the test, and
        // the previous handler is restored before the assertion.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        val cast = FixedDevice(AppXConnectDeviceType.CHROMECAST).apply { name = "Tv" }
        AppXApp.appComponent.appXConnectProvider.get().connectDevice(cast)
        cast.deviceListener!!.onDeviceConnected(cast)
        shadowOf(Looper.getMainLooper()).idle()
        thread.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        // The activity is moved through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }

    private val calls = mutableListOf<String>()
    private var collection: CollectionModel? = null
    private var current: GenericModel? = null
    private val playStates = BehaviorSubject.create<Pair<AppXConnectPlayState, AppXConnectError?>>()
    /**
     * getCollection, getCurrentItem and getConnectionStateSubject read the fields above.
     * setPlayout records the last character of each item's slug, skipTo and its default-argument
     * form record the index, and every other method records its own name and returns null. For
     * example, queuing episodes whose slugs end in 3, 2 and 1 records setPlayout 3, 2, 1.
     */
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, m, args ->
        when (m.name) {
            "getCollection" -> collection
            "getCurrentItem" -> current
            "getConnectionStateSubject" -> playStates
            "setPlayout" -> calls.add("setPlayout " + (args[0] as AppXActiveCollection).collection.items.joinToString { it.slug!!.takeLast(1) }).let { null }
            "skipTo", "skipTo\$default" -> calls.add("skipTo ${args[0]}").let { null }
            else -> calls.add(m.name).let { null }
        }
    } as PlayerControls

    @Test
    fun theEpisodePlayButtonStartsThePodcastAtTheEpisodeSkipsToItOrTogglesIt() {
        val podcast = PodcastRepository().fetchPodcast("de-gouden-jaren").blockingFirst()
        // The fetched podcast goes into the cache under its slug, which matches the podcastId set
        // below.
        val cache = PodcastCache().apply { podcasts["de-gouden-jaren"] = podcast }
        val fragment = PodcastEpisodePageFragment()
        fragment.viewModel = PodcastEpisodeViewModel(EpisodeLoader(PodcastRepository()), EpisodeNavigator(player, AppXApp.appComponent.utilsProvider.get(), null),
            PodcastPlayback(player), PlaybackUseCase(player), PlayButtonStateUseCase(player), cache)
        fragment.podcastId = "de-gouden-jaren"
        val click = EpisodePlayClickListener(fragment)
        fun clickFor(episode: Int): List<String> {
            // Each click starts from an empty call list and returns a copy of what that click
            // recorded.
            calls.clear()
            fragment.viewModel.currentEpisode = podcast.episodes[episode]
            click.onClick(View(AppXApp.appComponent.moduleComponent.context))
            return calls.toList()
        }

        // Nothing in the player: the episodic podcast is queued oldest first and starts at the
        // second episode, which is second from the end there.
        assertEquals(listOf("setPlayout 3, 2, 1", "skipTo 1", "play"), clickFor(1))
        // The podcast is in the player with another episode: skip to this one.
        collection = ClipCollectionModel(podcast.title, "de-gouden-jaren", CollectionType.PODCASTCOLLECTION, podcast.episodes.reversed())
        // The same podcast slug is in the player, but its current item is episode 0.
        current = podcast.episodes[0]
        assertEquals(listOf("skipTo 1", "play"), clickFor(1))
        // The episode itself: playing pauses it, paused plays it on.
        current = podcast.episodes[1]
        // Being a BehaviorSubject, playStates replays its latest state to any new subscriber.
        playStates.onNext(Pair(AppXConnectPlayState.PLAYING, null))
        assertEquals(listOf("pause"), clickFor(1))
        playStates.onNext(Pair(AppXConnectPlayState.PAUSED, null))
        assertEquals(listOf("play"), clickFor(1))
        // Another podcast in the player: this one replaces it, at the newest episode (last).
        collection = ClipCollectionModel("Ander", "andere-podcast", CollectionType.PODCASTCOLLECTION, emptyList())
        assertEquals(listOf("setPlayout 3, 2, 1", "skipTo 2", "play"), clickFor(0))

        // On opening, the button follows the player: its playing episode offers pause, another
        // unheard one play, a half-heard one continue.
        fun buttonOnOpen(episode: Int): EpisodeState? {
            // The handler is invoked directly with a SUCCESS result for the episode. The state
            // read afterwards is the play button state the handler leaves in stateLiveData.
            EpisodeStateHandler(fragment.viewModel, Pair(podcast.episodes[episode].slug!!, "de-gouden-jaren"))
                .invoke(UseCaseResult(UseCaseResult.Status.SUCCESS, EpisodeState.EpisodeReceived(podcast.episodes[episode]), null))
            return fragment.viewModel.stateLiveData.value
        }
        current = podcast.episodes[0]
        // Episode 0 is current and playing. Episodes 2 and 1 are not current, so their buttons are
        // expected to differ by whether they were partly heard.
        playStates.onNext(Pair(AppXConnectPlayState.PLAYING, null))
        assertEquals(EpisodeState.PlayButtonStateReceived(PlayButtonState.PAUSE), buttonOnOpen(0))
        assertEquals(EpisodeState.PlayButtonStateReceived(PlayButtonState.PLAY), buttonOnOpen(2))
        assertEquals(EpisodeState.PlayButtonStateReceived(PlayButtonState.CONTINUE_LISTENING), buttonOnOpen(1))
    }
}
