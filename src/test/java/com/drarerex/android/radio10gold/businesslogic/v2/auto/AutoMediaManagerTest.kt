/*
 * Exercises AutoMediaManager, which builds the car's browse tree: tabs under "/", then each tab's
 * items, then a podcast's episodes. setUp points Firebase remote config at a temporary JSON file
 * naming the navigation collection and the rule's content endpoint. tearDown disposes the manager,
 * removes the override and fetches again. getChildren may come back empty while loading starts, so
 * the children helper calls it once, waits for the cache to fill, then calls it again.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.auto

import android.content.Context
import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.awaitMain
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.GenericCollectionAnalytics
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics
import com.drarerex.android.repositories.StandInsRule
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AutoMediaManagerTest {
    @get:Rule
    val standInsRule = StandInsRule()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("auto-test", Context.MODE_PRIVATE)
    private lateinit var manager: AutoMediaManager

    @Before
    fun setUp() {
        // The car's tabs come from the navigation collection that remote config names.
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        file.writeText(
            """{"slugs": {"navigationSlug": "radio-10-gold-navigation", "carplayTabCollectionSlug": "radio-10-gold-navigation"},
                "environments": [{"displayName": "Local", "endpoint": "${standInsRule.standIns.contentEndpoint()}", "awsEndpoint": "ws://127.0.0.1"}]}"""
        )
        // Set before the manager is built and setUp runs.
        System.setProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY, file.path)
        val store = ProfileStore(prefs)
        val tracker = AnalyticsTracker(context, store, AudioManager2(context), AppXConnectManager(context))
        manager = AutoMediaManager(
            context, store, NavigationAnalytics(tracker), PodcastAnalytics(tracker), GenericCollectionAnalytics(tracker)
        )
        manager.setUp()
    }

    @After
    fun tearDown() {
        manager.dispose()
        System.clearProperty(FirebaseRemoteConfig.OVERRIDE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetch()
    }

    private fun children(root: String): List<MediaItem> {
        // This first result is dropped; "/" is cached in tabItems, every other root in
        // childrenByRoot.
        manager.getChildren(root)
        val cached = { if (root == "/") manager.tabItems else manager.childrenByRoot[root].orEmpty() }
        // If the cache stays empty past the 20_000 wait, the assertion fails naming the root.
        assertTrue("children of $root", awaitMain(20_000) { cached().isNotEmpty() })
        return manager.getChildren(root)
    }

    @Test
    fun carBrowsesTabsStationsPodcastsAndEpisodesOfTheNavigation() {
        // Tabs are listed only after onboarding, as the third test shows, so the flag is set
        // before the first request for "/".
        prefs.edit().putBoolean("on_boarding_complete", true).commit()

        val tabs = children("/")
        assertEquals(listOf("Home", "Zenders", "Podcasts"), tabs.map { it.description.title.toString() })
        assertEquals(listOf("home", "stations-overview", "podcasts-page"), tabs.map { it.mediaId })
        assertTrue(tabs.all { it.isBrowsable })

        val home = children("home")
        val stations = home.filter { it.isPlayable }
        assertEquals(listOf("Radio 10 Gold", "Radio 10 Gold 80's", "Radio 10 Gold Love"), stations.map { it.description.title.toString() })
        // A playable item's mediaId joins the model id and the tab's root with "|": here
        // station-radio-10-gold under home.
        assertEquals("station-radio-10-gold|home", stations[0].mediaId)
        // What onPlayFromMediaId relies on: the id splits into a model id and the root holding it.
        for (station in stations) {
            val (id, root) = station.mediaId!!.split("|")
            // modelsByRoot must hold, for each root, the models behind its items, with exactly one
            // model per id.
            assertEquals(station.description.title, manager.modelsByRoot[root]!!.single { it.id == id }.title)
        }
        // Browsable items in a tab are podcasts, whose mediaId is the bare slug with no root
        // suffix.
        val podcasts = home.filter { it.isBrowsable }
        assertEquals(listOf("de-gouden-jaren", "achter-de-hit"), podcasts.map { it.mediaId })

        // Listing a podcast loads its episodes under its slug.
        assertTrue(awaitMain(20_000) { manager.childrenByRoot.containsKey("achter-de-hit") })
    }

    @Test
    fun aPodcastListsItsClipsOnly() {
        // The podcast is fetched through the manager's repository and pushed into podcastSubject,
        // so getChildren sees it without waiting on the manager's own loading.
        val podcast = manager.repository.contentRepository.fetchPodcast("achter-de-hit")
            .timeout(20, TimeUnit.SECONDS).blockingFirst()
        // Entries 0 and 2 become EPISODE, and the asserted titles are entries 1 and 3, parts 2 and
        // 4, so items typed EPISODE are left out.
        podcast.episodes[0].type = GraphModelType.EPISODE
        podcast.episodes[2].type = GraphModelType.EPISODE
        manager.repository.podcastSubject.onNext(Pair("achter-de-hit", podcast))

        // No wait is needed: the pushed podcast is already there when getChildren runs.
        val episodes = manager.getChildren("achter-de-hit")
        assertEquals(listOf("Deel 2: De studio", "Deel 4: De tournee"), episodes.map { it.description.title.toString() })
        assertEquals(listOf("clip-achter-de-hit-aflevering-2|achter-de-hit", "clip-achter-de-hit-aflevering-4|achter-de-hit"), episodes.map { it.mediaId })
        assertTrue(episodes.all { it.isPlayable })
    }

    @Test
    fun tabsWaitForOnboardingAndTheManagerCanBeSetUpAgainAfterDispose() {
        // Without the onboarding flag "/" is empty, and it is still empty after a 500 wait whose
        // condition never holds.
        assertTrue(manager.getChildren("/").isEmpty())
        awaitMain(500) { false }
        assertTrue(manager.tabItems.isEmpty())

        // The manager outlives its service: a new service sets it up again after the old one
        // disposed it.
        manager.dispose()
        manager.setUp()
        manager.onOnboardingCompleted()
        assertEquals(3, children("/").size)
    }
}
