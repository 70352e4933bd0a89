/*
 * Checks that ScreenTracker.trackScreenView sends one screen view each to Firebase Analytics,
 * Tealium and comScore, and that Tealium's view carries the page view data layer. setUp builds the
 * tracker and the screen tracker, clears the three recorders, and marks Tealium consented so its
 * calls are kept. Data layers are put on the tracker before the screen view, so the view can take
 * up those of its category.
 */
package com.drarerex.android.radio10gold.tracking.group

import android.content.Context
import com.comscore.Analytics
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.comscore.ComScoreParams
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.google.firebase.analytics.FirebaseAnalytics
import com.tealium.library.Tealium
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenTrackerTest {

    private lateinit var tracker: AnalyticsTracker
    private lateinit var screenTracker: ScreenTracker
    private val tealium get() = Tealium.getInstance("JukeFmApp")

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        tracker = AnalyticsTracker(
            context,
            ProfileStore(context.getSharedPreferences("tracking-test", Context.MODE_PRIVATE)),
            AudioManager2(context),
            AppXConnectManager(context)
        )
        // The screen tracker shares this tracker, so data layers put on it here show up in the
        // views it sends.
        screenTracker = ScreenTracker(tracker, ComScoreParams(context))
        FirebaseAnalytics.getInstance(context).events.clear()
        tealium.calls.clear()
        // Tealium keeps no event without consent (another test may have left it refused).
        tealium.consentManager.userConsentStatus = "consented"
        // Cleared with the other recorders, since comScore's view events would otherwise carry
        // over between tests.
        Analytics.viewEvents.clear()
    }

    @Test
    fun screenViewReachesFirebaseTealiumAndComScoreWithTheDataLayer() {
        tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_NAME, EventCategory.PAGE_VIEW, "Morning Show"))
        // Layers of other categories stay out of the page view.
        tracker.putDataLayer(DataLayerEntry(DataLayerKey.MEDIA_ID, EventCategory.PLAYER, "station-1"))

        screenTracker.trackScreenView(Screen.DetailScreen("Home Page", ScreenType.ROOT))

        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.single()
        assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, firebase.name)
        assertEquals("home page", firebase.params.getString("screen_name"))

        val view = tealium.calls.single()
        // Names are lowercased on the way out: "Home Page" is sent as "home page", and "Morning
        // Show" as "morning show".
        assertEquals("view" to "home page", view.type to view.name)
        assertEquals("page_view", view.data["event_name"])
        assertEquals("home page", view.data["page_title"])
        assertEquals("root", view.data["page_category"])
        assertEquals("morning show", view.data["media_name"])
        assertEquals("app", view.data["app_platform"])
        // The page view itself is the one non-interaction hit; the flag is reset after it.
        assertEquals("true", view.data["call_noninteractionhit"])
        assertEquals(null, view.data["media_id"])
        assertEquals(
            "false",
            tracker.dataLayers[EventCategory.ALL]!!.single { it.key == DataLayerKey.CALL_NONINTERACTIONHIT }.value
        )

        val comScore = Analytics.viewEvents.single()
        // A ROOT detail screen gives nmo_02 "1" and nb_28 "root". The article and index screens in
        // the next test give "0" and their own type names.
        assertEquals("1", comScore["nmo_02"])
        assertEquals("root", comScore["nb_28"])
    }

    @Test
    fun detailAndArticleScreensAreOneCategoryAndNotTheHomePage() {
        screenTracker.trackScreenView(Screen.ArticleScreen("News", ScreenType.ARTICLE))
        // Root screens take the default INDEX type.
        screenTracker.trackScreenView(Screen.RootScreen("Radio"))

        // Worked case: ArticleScreen with ScreenType.ARTICLE sends page_category "detail" while
        // nb_28 keeps "article", so Tealium groups detail and article pages together and comScore
        // keeps them apart. RootScreen("Radio") without a type gives "index" for both.
        assertEquals(listOf("detail", "index"), tealium.calls.map { it.data["page_category"] })
        assertEquals(listOf("0", "0"), Analytics.viewEvents.map { it["nmo_02"] })
        assertEquals(listOf("article", "index"), Analytics.viewEvents.map { it["nb_28"] })
    }
}
