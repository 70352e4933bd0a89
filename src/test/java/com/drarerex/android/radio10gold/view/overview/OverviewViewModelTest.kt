/*
 * Runs OverviewViewModel with real use cases that share one OverviewCache and one MainEventBus,
 * and also runs the home OverviewFragment as the app shows it, with standInsRule active. loadHome
 * drives the root screen use case and waits on the main looper for a settled state. showHome
 * instead adds an OverviewFragment and waits until the promotion banner is on screen. Later tests
 * set OverviewState values straight into the fragment's view model LiveData to check how the
 * fragment reacts to playout, schedule and click events. After each test the view model's
 * subscriptions are cleared and the remote config instance is reset.
 */
package com.drarerex.android.radio10gold.view.overview

import android.app.Application
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.view.adapters.overview.SectionAdapter
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigEntryModel
import com.drarerex.android.repositories.models.properties.ConfigModel
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.LiveContent
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewCache
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.*
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.adapters.list.ListTileViewHolder
import com.drarerex.android.repositories.OverviewCollectionFetcher
import com.drarerex.android.repositories.OverviewCollectionRepository
import com.drarerex.android.repositories.StandInsRule
import com.drarerex.android.repositories.SubscriptionFactory
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.collections.CollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.properties.ScheduleModel
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OverviewViewModelTest {
    @get:Rule
    val standInsRule = StandInsRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same cache goes to both fetch use cases and to the navigation use case, so a page loaded
     * once can be served again without fetching; the cache test relies on this.
     */
    private val cache = OverviewCache()
    private val bus = MainEventBus()
    /**
     * Every call on this PlayerControls returns null and records nothing.
     */
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, _, _ -> null } as PlayerControls
    /**
     * bus is shared by NavigationUtils, NavigationOverviewUseCase and NavigationManagerUseCase, so
     * navigation events from any of them go to the same bus.
     */
    private val viewModel = OverviewViewModel(
        OverviewCollectionUseCase(OverviewCollectionRepository(), cache),
        OverviewCollectionSecondaryUseCase(OverviewCollectionFetcher(), cache),
        NavigationUtilsUseCase(NavigationUtils(bus, player, ProfileStore(app.getSharedPreferences("t", 0)))),
        NavigationOverviewUseCase(bus, cache),
        NavigationManagerUseCase(bus),
        PlayoutSubscriptionUseCase(SubscriptionFactory, app),
        ScheduleSubscriptionUseCase(SubscriptionFactory, app)
    )

    @After
    fun clearTheSubscriptions() {
        // Clearing disposables ends the playout and schedule subscriptions a test started, so they
        // cannot post states into a later test.
        viewModel.disposables.clear()
        AppXApp.remoteConfigInstance = null
    }

    /** The home overview as the app shows it: an OverviewFragment loading "home" from the content API. */
    private fun showHome(): OverviewFragment {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        AppXApp.appComponent.providePlayerControls().initialize()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = OverviewFragment().apply { arguments = bundleOf("slug" to "home", "typeName" to "overviewCollection") }
        // commitNow adds the fragment synchronously, but the overview loads asynchronously. The
        // wait below polls the main looper for up to 20 seconds until the promotion banner exists,
        // and the test fails if it never appears.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(awaitMain(20_000) { activity.findViewById<View>(R.id.promotionBannerImage) != null })
        return fragment
    }

    private fun loadHome(): OverviewState? {
        viewModel.execute(viewModel.rootScreenOverviewFetchDataUseCase, "home", OverviewSlugHandler(viewModel))
        // The wait ends on any state that is neither null nor LoadingState, so both success and
        // error return. On timeout the last value is returned, and the callers' casts then fail.
        awaitMain(20_000) { viewModel.stateLiveData.value !is OverviewState.LoadingState && viewModel.stateLiveData.value != null }
        return viewModel.stateLiveData.value
    }

    @Test
    fun loadsTheHomeOverviewIntoSectionsAndThenReceivesLivePlayouts() {
        val home = (loadHome() as OverviewState.OverviewReceived).overviewCollection!!
        // The home page splits into six sections; index 1 is checked by its title, and index 5 is
        // reused by the grid test.
        assertEquals(6, home.sections.size)
        assertEquals("Onze zenders", home.sections[1].title)
        assertEquals("home", viewModel.currentPageKey)

        // Two slugs are subscribed. The first PlayoutModelReceived to arrive within 30 seconds is
        // expected to carry net-gedraaid as its collection slug and a PlayoutModel.
        viewModel.execute(viewModel.playoutSubscriptionUseCase, listOf("radio-10-gold", "net-gedraaid"), PlayoutResultHandler(viewModel))
        assertTrue(awaitMain(30_000) { viewModel.stateLiveData.value is OverviewState.PlayoutModelReceived })
        val live = (viewModel.stateLiveData.value as OverviewState.PlayoutModelReceived).liveContent
        assertEquals("net-gedraaid", live.collectionsSlug)
        assertTrue(live.playoutModel is PlayoutModel)
    }

    @Test
    fun aGridSectionOfTwoRowsShowsBothRowsOfItsFourEpisodes() {
        // Index 5 is the last of the six home sections. Its configs are replaced so that only the
        // grid type and the row count decide its layout.
        val latest = (loadHome() as OverviewState.OverviewReceived).overviewCollection!!.sections[5]
        // Four episodes over three columns make two rows, and the section asks for two.
        val grid = latest.copy(configs = listOf(ConfigModel(entries = listOf(
            ConfigEntryModel(key = ConfigEntryKey.PRESENTATIONTYPE, value = "GRID"), ConfigEntryModel(key = ConfigEntryKey.ROWS, value = "2")))))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = SectionAdapter(arrayListOf(grid), null)
        val list = RecyclerView(ContextThemeWrapper(activity, R.style.Theme_AppX)).apply { layoutManager = LinearLayoutManager(activity) }
        // View type 1 is created for the single section at position 0, and binding fills its
        // nested sectionCollection list.
        val holder = adapter.createViewHolder(list, 1)
        adapter.bindViewHolder(holder, 0)

        assertEquals(4, holder.itemView.findViewById<RecyclerView>(R.id.sectionCollection)!!.adapter!!.itemCount)
    }

    @Test
    fun aSecondLoadWithinTheCacheTimeServesTheCachedOverviewAndAFailedFetchEndsInAnErrorState() {
        loadHome()
        // The first load has filled the cache; after this stop, any fetch that goes out fails.
        standInsRule.standIns.stop()
        // Not due yet: served from the cache although the server is gone.
        viewModel.stateLiveData.value = null
        assertEquals("Home", (loadHome() as OverviewState.OverviewReceived).overviewCollection!!.title)

        // podcasts-page was never loaded, so no cached copy exists and this fetch fails. The
        // wait's result is not asserted; the cast below fails if no ErrorState arrived.
        viewModel.execute(viewModel.pageFetchDataUseCase, "podcasts-page", OverviewResultHandler(viewModel))
        awaitMain(20_000) { viewModel.stateLiveData.value is OverviewState.ErrorState }
        val error = viewModel.stateLiveData.value as OverviewState.ErrorState
        assertEquals(AppXErrorCode.ROOT_SCREEN_REPOSITORY_FAILED, error.error.code)
    }

    @Test
    fun aPushedPlayoutTopsRecentlyPlayedAndItsStationsRow() {
        val fragment = showHome()
        val recent = fragment.items.first { it.collection?.slug == "radio-10-gold-recently-played" }.collection!!
        val stations = fragment.items.indexOfFirst { it.collection?.slug == "stations" }
        // toList takes a snapshot, because recent.items is the list compared after the update.
        val before = recent.items.toList()
        // The pushed playout is the first playout of the third item in the stations row.
        val pushed = (fragment.items[stations].collection!!.items[2] as StationModel).playout.first()
        // The first state targets the recently played section by its slug and names no station;
        // the second targets the stations row for radio-10-gold. Both are set on the main thread,
        // where LiveData delivers them to an active observer at once.
        fragment.viewModel.stateLiveData.value = OverviewState.PlayoutModelReceived(LiveContent(null, recent.slug, pushed, null))
        fragment.viewModel.stateLiveData.value = OverviewState.PlayoutModelReceived(LiveContent("radio-10-gold", "stations", pushed, null))

        // Recently played keeps its three: the newest in front, the oldest dropped.
        assertEquals(listOf(pushed) + before.take(2), recent.items)
        // The first station's row shows its newest track.
        val row = { (fragment.binding!!.recyclerView.findViewHolderForAdapterPosition(stations)!!.itemView
            .findViewById<RecyclerView>(R.id.sectionCollection)!!.findViewHolderForAdapterPosition(0) as ListTileViewHolder).binding }
        assertTrue(awaitMain(5_000) { row().listTileSubtitle.text == "Lionel Richie - Hello" })
    }

    @Test
    fun aScheduleUpdatePlaysItsCurrentShowOnlyWhenThePlayerHasThatShowSection() {
        val fragment = showHome()
        // The first section holding a ShowCollectionModel is used, and its collection is swapped
        // on the fragment's item so the update sees a single show.
        val section = fragment.items.indexOfFirst { it.collection is ShowCollectionModel }
        val shows = fragment.items[section].collection as ShowCollectionModel
        // One show from 23:00, so the update keeps it at any hour.
        fragment.items[section].collection = shows.copy(items = mutableListOf(shows.items[0].copy(startTime = "23:00")))
        // The proxy reads playing on every getCollection call, so reassigning it below changes
        // what the fragment sees without a new proxy. It starts as a copy of the section under
        // another slug.
        var playing: CollectionModel = shows.copy(slug = "andere-programmas")
        // Only getCollection, getCollectionType and getConnectionStateSubject return values, and a
        // new empty BehaviorSubject is created on each call. Every other method returns null.
        fragment.appXPlayerManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, m, _ ->
            when (m.name) {
                "getCollection" -> playing
                "getCollectionType" -> CollectionType.SHOWCOLLECTION
                "getConnectionStateSubject" -> BehaviorSubject.create<Any>()
                else -> null
            }
        } as PlayerControls
        // A test observer on overviewClicks records each show section the fragment asks to open.
        val opened = fragment.viewModel.openGenericModel.navigationManager.overviewClicks.test()
        // The update targets this section's slug and names the section's first show as the current
        // one.
        val update = OverviewState.ScheduleModelReceived(LiveContent("radio-10-gold", shows.slug, null, ScheduleModel("sc1", null, null, shows.items[0])))

        // Another section's shows in the player: it stays; this section's: its current show is opened.
        fragment.viewModel.stateLiveData.value = update
        assertEquals(0, opened.values().size)
        // The player's collection is now the section's own collection, so the same update is
        // expected to open it exactly once, under that section's slug.
        playing = fragment.items[section].collection!!
        fragment.viewModel.stateLiveData.value = update
        assertEquals(listOf(shows.slug), opened.values().map { it.collection.slug })
    }

    @Test
    fun aTapOnThePromotionBannerTracksItAndOpensThePromotion() {
        val fragment = showHome()
        // The observer records promotions sent to collectionItems. The analytics events are
        // cleared so that only this click's events are counted.
        val opened = fragment.viewModel.openPromotionPageUseCase.navigationManager.collectionItems.test()
        val firebase = FirebaseAnalytics.getInstance(app).apply { events.clear() }
        (fragment.requireActivity().findViewById<View>(R.id.promotionBannerImage)!!.parent as View).performClick()

        // The click is tracked with the banner's title, then its promotion goes to the navigation.
        val promotion = opened.values().single()
        // single() requires exactly one promotion and exactly one content_listing_click event;
        // that event's event_label is the promotion's title in lower case.
        assertEquals(promotion.title!!.lowercase(), firebase.events.single { it.name == "content_listing_click" }.params.getString("event_label"))
    }
}
