/*
 * Exercises PodcastRepository against the servers StandInsRule starts per test: fetching a podcast
 * with its episodes, loading one episode through ClipMapper, and reading a station's schedule and
 * playouts. Each path also fails on purpose, through an unknown slug or stopped servers, and the
 * expected AppXError code depends on the path: podcast, clip or collection.
 */
package com.drarerex.android.repositories

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.AppXErrorCode
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.SortType
import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PodcastRepositoryTest {
    @get:Rule
    val standInsRule = StandInsRule()
    private val standIns get() = standInsRule.standIns

    /**
     * Capped at 20 seconds, so a fetch that never answers fails rather than blocks.
     */
    private fun fetch(slug: String) = PodcastRepository().fetchPodcast(slug).timeout(20, TimeUnit.SECONDS)

    @Test
    fun fetchesAPodcastWithItsEpisodesBySlug() {
        val podcast = fetch("de-gouden-jaren").blockingFirst()

        assertEquals("podcast-de-gouden-jaren", podcast.id)
        assertEquals("De Gouden Jaren", podcast.title)
        assertEquals("Radio 10 Gold", podcast.author)
        assertEquals(SortType.EPISODIC, podcast.sortType)
        assertEquals(listOf("De zomer van 1984", "Disco forever", "De eerste cd"), podcast.episodes.map { it.title })
        val first = podcast.episodes[0]
        // The content port is read at run time because StandInsRule starts the server on port 0,
        // which lets the system choose a free one.
        assertEquals(
            "http://127.0.0.1:${standIns.contentPort()}/audio/de-gouden-jaren-aflevering-1.mp3",
            first.media.single().uri
        )
        // Each episode takes its parent from the podcast.
        assertEquals("De Gouden Jaren", first.parentTitle)
        assertEquals("de-gouden-jaren", first.parentSlug)
        // The podcast has a single config, and its BRANDNAME entry holds the podcast title.
        assertEquals("De Gouden Jaren", podcast.configs.single().entries!!.first { it.key == ConfigEntryKey.BRANDNAME }.value)
    }

    @Test
    fun anUnknownSlugOrAnUnreachableServerFailsAsPodcastRepositoryFailed() {
        val unknown = fetch("no-such-podcast").materialize().blockingFirst().error as AppXError
        assertEquals(AppXErrorCode.PODCAST_REPOSITORY_FAILED, unknown.code)

        standIns.stop()
        val unreachable = fetch("de-gouden-jaren").materialize().blockingFirst().error as AppXError
        assertEquals(AppXErrorCode.PODCAST_REPOSITORY_FAILED, unreachable.code)
    }

    @Test
    fun loadsAnEpisodeBySlugWithItsMarkdownDescription() {
        // loadEpisode yields a single value, read with blockingGet and mapped into a ClipModel.
        val episode = PodcastRepository().loadEpisode("de-gouden-jaren-aflevering-1")
            .map(ClipMapper).timeout(20, TimeUnit.SECONDS).blockingGet() as ClipModel

        assertEquals("clip-de-gouden-jaren-aflevering-1", episode.id)
        assertEquals("De zomer van 1984", episode.title)
        assertTrue(episode.descriptionMarkdown!!.startsWith("## De zomer van 1984"))
        assertEquals(30, episode.durationSeconds)

        // An unknown episode has no data, which the episode loader reports as a clip failure.
        val unknown = PodcastRepository().loadEpisode("no-such-episode")
            .map(ClipMapper).onErrorResumeNext(ClipErrorMapper).timeout(20, TimeUnit.SECONDS)
            .materialize().blockingGet().error as AppXError
        // Resuming on error with ClipErrorMapper gives the clip code, even though the episode came
        // from PodcastRepository.
        assertEquals(AppXErrorCode.CLIP_REPOSITORY_FAILED, unknown.code)
    }

    @Test
    fun getsTheStationScheduleAndPlayouts() {
        // getPlayout emits a pair, destructured into a schedule entry and the playout list.
        val (schedule, playouts) = PodcastRepository().getPlayout("radio-10-gold")
            .timeout(20, TimeUnit.SECONDS).blockingFirst()

        assertEquals("schedule-radio-10-gold-1", schedule!!.id)
        assertEquals("gouden-ochtend", schedule.show!!.slug)
        // Only the first playout's track is pinned; the rest are just counted.
        assertEquals(listOf("Walk of Life"), playouts.take(1).map { it.track!!.title })
        assertEquals(3, playouts.size)

        standIns.stop()
        val unreachable = PodcastRepository().getPlayout("radio-10-gold").timeout(20, TimeUnit.SECONDS)
            .materialize().blockingFirst().error as AppXError
        // A failed playout fetch reports the collection code, not the podcast one.
        assertEquals(AppXErrorCode.COLLECTION_REPOSITORY_FAILED, unreachable.code)
    }
}
