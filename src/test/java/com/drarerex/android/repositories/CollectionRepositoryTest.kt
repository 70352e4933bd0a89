/*
 * Fetches collections by slug through CollectionRepository against the servers that StandInsRule
 * starts for each test, checking the model subclass, type and item slugs for stations, podcasts
 * and shows. Failures, whether from an unknown slug or from stopped servers, are read through
 * materialize and must surface as an AppXError with COLLECTION_REPOSITORY_FAILED.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.repositories.models.collections.PodcastCollectionModel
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
class CollectionRepositoryTest {
    /**
     * The get: target puts the annotation on the property's getter, where JUnit looks for a public
     * rule.
     */
    @get:Rule
    val standInsRule = StandInsRule()
    private val standIns get() = standInsRule.standIns

    /**
     * The timeout turns a request that never answers into an error, instead of a blockingFirst
     * that waits forever.
     */
    private fun fetch(slug: String) =
        CollectionRepository().fetchCollection(slug, null, true).timeout(20, TimeUnit.SECONDS)

    @Test
    fun fetchesStationPodcastAndShowCollectionsBySlug() {
        val stations = fetch("stations").blockingFirst()
        assertTrue(stations is StationCollectionModel)
        assertEquals(CollectionType.STATIONCOLLECTION, stations.type)
        assertEquals(listOf("radio-10-gold", "radio-10-gold-80s", "radio-10-gold-love"), stations.items.map { it.slug })

        val podcasts = fetch("podcasts").blockingFirst()
        assertTrue(podcasts is PodcastCollectionModel)
        assertEquals(listOf("de-gouden-jaren", "achter-de-hit"), podcasts.items.map { it.slug })

        val shows = fetch("radio-10-gold-shows").blockingFirst() as ShowCollectionModel
        assertEquals("radio-10-gold", shows.showParent?.station?.slug)
        assertEquals(listOf("gouden-ochtend", "gold-middag"), shows.items.map { it.slug })
    }

    @Test
    fun anUnknownSlugOrAnUnreachableServerFailsAsCollectionRepositoryFailed() {
        // materialize wraps the error in a notification, so blockingFirst returns it instead of
        // throwing.
        val unknown = fetch("no-such-collection").materialize().blockingFirst().error as AppXError
        assertEquals(AppXErrorCode.COLLECTION_REPOSITORY_FAILED, unknown.code)

        // The servers are stopped mid-test, so the same fetch now finds no server at all.
        standIns.stop()
        val unreachable = fetch("stations").materialize().blockingFirst().error as AppXError
        assertEquals(AppXErrorCode.COLLECTION_REPOSITORY_FAILED, unreachable.code)
    }
}
