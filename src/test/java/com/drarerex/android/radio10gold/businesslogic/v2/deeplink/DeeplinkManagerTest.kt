/*
 * Tests DeeplinkManager as the app's component builds it. Before each test, the player manager is
 * initialized and the connect session is started. setUp clears the static state on
 * AppXConnectManager and AppXDatabase and installs a remote config, so no test inherits another's
 * session or database. tearDown releases the current device, clears the remote config instance and
 * resets RxJava hooks. Links go in as strings through performDeeplink. Results are read from the
 * bus's positions and bottomSheetStates streams, the player's current item, and the manager's
 * pending fields. managerOn builds a second manager on its own bus, so routing can be watched
 * before any tabs exist.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import android.net.Uri
import android.os.Looper
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.NavigationEvent
import com.drarerex.android.radio10gold.businesslogic.persistance.AppXDatabase
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.repositories.StandInsRule
import com.drarerex.android.repositories.models.collections_item.NavigationModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's deeplink manager, joined to its event bus and player as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkManagerTest {
    @get:Rule
    val standIns = StandInsRule()

    private val app = RuntimeEnvironment.getApplication() as AppXApp
    private lateinit var component: AppComponentImpl
    private lateinit var manager: DeeplinkManager
    /**
     * The three tabs in order home, zenders, podcasts. Every asserted position is an index into
     * this list, so zenders is 1 and podcasts is 2.
     */
    private val tabs = listOf("home", "zenders", "podcasts").map { NavigationModel(it, emptyList(), null, listOf(it), null) }

    @Before
    fun setUp() {
        AppXApp.remoteConfig = NavigationEvent(FirebaseRemoteConfig.getInstance())
        AppXConnectManager.preparedSession = null
        AppXConnectManager.playState = null
        // Cleared so the database is opened fresh for this test instead of reusing one held from
        // an earlier test.
        AppXDatabase.INSTANCE = null
        component = AppXApp.appComponent as AppComponentImpl
        (component.playerProvider.get() as AppXPlayerManager).initialize()
        // Starts the connect session. Idling the main looper then runs whatever it posted before
        // the manager is taken from the component.
        AppXApp.initAppXConnect(app)
        shadowOf(Looper.getMainLooper()).idle()
        // Taken only after setup, so it holds the component's already initialized player.
        manager = component.deeplinkProvider.get()
    }

    @After
    fun tearDown() {
        component.appXConnectProvider.get().currentDevice?.release()
        AppXApp.remoteConfigInstance = null
        // Removes any scheduler handlers a test installed, so they cannot affect the next test.
        RxJavaPlugins.reset()
    }

    /** A manager on a fresh event bus, sharing the app's player and repositories. */
    private fun managerOn(bus: MainEventBus) = DeeplinkManager(app, bus, manager.navigationHelper,
        manager.collectionRepository, manager.podcastRepository, manager.episodeRepository, manager.playerManager)

    @Test
    fun aStationLinkSelectsItsTabPlaysTheStationAndExpandsThePlayer() {
        // The component's own bus, so the manager's events reach the streams observed here. The
        // tabs are pushed before the link, so the zenders slug resolves at once.
        val bus = component.viewProvider.get()
        bus.navigationItems.onNext(tabs)
        val positions = bus.positions.test()
        val sheets = bus.bottomSheetStates.test()

        // One link carries the tab, the station slug, and the flags for playing and for expanding
        // the player.
        manager.performDeeplink("radio10gold://zenders?station=radio-10-gold-love&play=true&expandedplayer=true")

        // The current item must turn into the linked station within the awaitMain limit. Exactly
        // one position must be emitted: 1, the index of zenders.
        assertTrue(awaitMain(10_000) { manager.playerManager.currentItem?.slug == "radio-10-gold-love" })
        positions.assertValues(1)
        assertTrue(awaitMain(2_000) { sheets.values().contains(PlayerBottomSheetBehaviour.EXPANDED) })
    }

    /** The scheme matches in any case, the app's domain is a URL deeplink, other https links are external. */
    @Test
    fun linksAreClassifiedBySchemeDomainAndHttps() {
        assertEquals(DeeplinkType.STANDARD, manager.getDeeplinkType(Uri.parse("RADIO10GOLD://zenders")))
        assertEquals(DeeplinkType.URL_DEEPLINK, manager.getDeeplinkType(Uri.parse("https://radio10gold.example.com/zenders")))
        assertEquals(DeeplinkType.EXTERNAL_URL_DEEPLINK, manager.getDeeplinkType(Uri.parse("https://other.example.org/page")))
        // Only https counts as a URL deeplink: the app's domain over plain http yields NONE.
        assertEquals(DeeplinkType.NONE, manager.getDeeplinkType(Uri.parse("http://radio10gold.example.com/zenders")))
        assertEquals(DeeplinkType.NONE, manager.getDeeplinkType(null))
    }

    /**
     * One segment, or a tab then page/overview/podcast, selects the tab (an unknown slug the first);
     * adj_t tails are cut before splitting; other shapes select nothing and clear the pending link;
     * before the tabs load, the slug waits.
     */
    @Test
    fun linksRouteByTheirSegmentsAndUnknownOrUnloadedTabsFallBack() {
        // A bus with no navigation items yet, so the first link has no tab list to resolve
        // against.
        val bus = MainEventBus()
        val routed = managerOn(bus)
        val positions = bus.positions.test()

        routed.performDeeplink("radio10gold://zenders")
        // With no tabs loaded, no index is chosen, the slug is held in pendingSlug and no position
        // is emitted.
        assertEquals(null, routed.pendingMenuIndex)
        assertEquals("zenders", routed.pendingSlug)
        positions.assertNoValues()

        // Pushing the tabs emits no position for the earlier pending slug, so every value asserted
        // below comes from the links that follow.
        bus.navigationItems.onNext(tabs)
        routed.performDeeplink("radio10gold://onbekend")
        routed.performDeeplink("radio10gold://zenders/page/x?adj_t=a/b")
        routed.performDeeplink("radio10gold://podcasts/overview/x?y=1&adj_t=a/b")
        routed.performDeeplink("radio10gold://zenders/onbekend/x")
        routed.performDeeplink("radio10gold://zenders/a/b/c")
        // Set by hand so the test can see an unrouted link clear it.
        routed.pendingDeeplink = "radio10gold://zenders/onbekend"
        routed.performDeeplink("radio10gold://zenders/onbekend")
        // Traced in order: onbekend is unknown and falls back to 0, zenders/page gives 1 once its
        // adj_t tail is cut, and podcasts/overview gives 2. The unknown middle segment and the
        // four-segment path emit nothing.
        positions.assertValues(0, 1, 2)
        assertNull(routed.pendingDeeplink)
    }
}
