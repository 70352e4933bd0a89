/*
 * Checks the two overview loaders against the servers StandInsRule starts per test:
 * OverviewCollectionRepository for the home overview and OverviewCollectionFetcher for a page. The
 * home test walks all six sections in order, matching each section's title and presentation to the
 * collection subclass and items behind it. An unknown slug yields an empty result, while stopped
 * servers make both loaders fail with ROOT_SCREEN_REPOSITORY_FAILED.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collection_items.SectionPresentationType
import com.drarerex.android.repositories.models.collection_items.StationModel
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.PlayoutCollectionModel
import com.drarerex.android.repositories.models.collections.PodcastCollectionModel
import com.drarerex.android.repositories.models.collections.PromotionCollectionModel
import com.drarerex.android.repositories.models.collections.ShowCollectionModel
import com.drarerex.android.repositories.models.collections.StationCollectionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OverviewCollectionRepositoryTest {
    @get:Rule
    val standInsRule = StandInsRule()
    private val standIns get() = standInsRule.standIns

    /**
     * Both helpers cap the wait at 20 seconds, so a silent server fails the test instead of
     * hanging it.
     */
    private fun overview(slug: String) =
        OverviewCollectionRepository().fetchOverviewCollection(slug, null, true).timeout(20, TimeUnit.SECONDS)

    private fun page(slug: String) =
        OverviewCollectionFetcher().fetchOverview(slug, null, true).timeout(20, TimeUnit.SECONDS)

    @Test
    fun fetchesTheHomeOverviewWithItsSectionsPresentationsAndItems() {
        val home = overview("home").blockingFirst()

        assertEquals("Home", home.title)
        assertEquals(CollectionType.OVERVIEWCOLLECTION, home.type)
        assertEquals(
            listOf("Uitgelicht", "Onze zenders", "Net gedraaid op Radio 10 Gold", "Programma's", "Podcasts", "Nieuwste afleveringen"),
            home.sections.map { it.title }
        )
        assertEquals(
            listOf(
                SectionPresentationType.SWIMLANE, SectionPresentationType.LIST, SectionPresentationType.SWIMLANE,
                SectionPresentationType.SWIMLANE, SectionPresentationType.GRID, SectionPresentationType.LIST
            ),
            home.sections.map { it.presentationType }
        )
        // Sections keep their server order, so index i here matches the title and presentation at
        // index i above.
        val collections = home.sections.map { it.collection }
        assertEquals(4, (collections[0] as PromotionCollectionModel).items.size)
        val stations = collections[1] as StationCollectionModel
        assertEquals(listOf("radio-10-gold", "radio-10-gold-80s", "radio-10-gold-love"), stations.items.map { it.slug })
        // Stream URIs point at the loopback server, whose port is chosen at start, so only the
        // prefix is checked.
        assertTrue((stations.items[0] as StationModel).streamURI()!!.startsWith("http://127.0.0.1:"))
        val playouts = collections[2] as PlayoutCollectionModel
        assertEquals(3, playouts.items.size)
        // The playout collection carries the station it belongs to and enables live updates.
        assertEquals("radio-10-gold", playouts.playoutParent.onStation?.slug)
        assertTrue(playouts.isLiveUpdateEnabled())
        assertEquals(listOf("gouden-ochtend", "gold-middag"), (collections[3] as ShowCollectionModel).items.map { it.slug })
        assertEquals(listOf("de-gouden-jaren", "achter-de-hit"), (collections[4] as PodcastCollectionModel).items.map { it.slug })
        // The last section is a clip collection whose items start with the first episode of the
        // first podcast listed above.
        val clips = collections[5] as ClipCollectionModel
        assertEquals(CollectionType.CLIPCOLLECTION, clips.type)
        assertEquals("de-gouden-jaren-aflevering-1", clips.items.first().slug)
    }

    @Test
    fun fetchesThePageThroughTheFetcher() {
        val page = page("podcasts-page").blockingFirst()

        // A page comes back typed PAGECOLLECTION, with its own sections in server order.
        assertEquals(CollectionType.PAGECOLLECTION, page.type)
        assertEquals(listOf("Alle podcasts", "Nieuwste afleveringen"), page.sections.map { it.title })
        assertEquals(
            listOf(SectionPresentationType.GRID, SectionPresentationType.SWIMLANE),
            page.sections.map { it.presentationType }
        )
        // Section descriptions pass through unchanged.
        assertEquals(
            "Verhalen en muziek, wanneer je wilt.",
            page.sections[0].description
        )
        // The second section's collection is non-null here and holds 4 items.
        assertEquals(4, page.sections[1].collection!!.items.size)
    }

    @Test
    fun anUnknownSlugGivesAnEmptyOverviewAndAnUnreachableServerFailsAsRootScreenRepositoryFailed() {
        // The server answers an unknown slug with a null collection and no error: nothing to show.
        val unknownOverview = overview("no-such-overview").blockingFirst()
        assertEquals(null, unknownOverview.title)
        assertTrue(unknownOverview.sections.isEmpty())
        // The fetcher answers an unknown page the same way, with no sections.
        assertTrue(page("no-such-page").blockingFirst().sections.isEmpty())

        // From here on no server is listening, so both loaders fail to reach one.
        standIns.stop()
        val unreachableOverview = overview("home").materialize().blockingFirst().error as AppXError
        assertEquals(AppXErrorCode.ROOT_SCREEN_REPOSITORY_FAILED, unreachableOverview.code)
        // The page fetcher reports the same code as the repository.
        val unreachablePage = page("podcasts-page").materialize().blockingFirst().error as AppXError
        assertEquals(AppXErrorCode.ROOT_SCREEN_REPOSITORY_FAILED, unreachablePage.code)
    }
}
