/*
 * Picks which podcast episode a play button should start and whether it shows play or continue
 * listening. The public selector branches on sort type: episodic podcasts favour episodes with
 * progress, and serial ones resume after the last finished episode. When several qualify, a
 * private helper takes the one with the latest progress update.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast

import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.extensions.parseClipDate
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.SortType

object PodcastEpisodeSelector : Loggable {
    private const val TAG = "PodcastEpisodeSelector"

    /**
     * Pairs the chosen episode, null when nothing is selected, with the button state to show.
     */
    data class SelectedEpisode(val episode: ClipModel?, val state: PodcastPlayButtonState)

    override val logTag = TAG

    /**
     * Function to determine which episode to play
     */
    fun selectEpisodeToPlay(podcast: PodcastModel?): SelectedEpisode {
        log("episodeToPlay(), sortType: ${podcast?.sortType}")
        return podcast?.let {
            // A null podcast or null episode list falls through to the elvis defaults: a null
            // episode with PLAY.
            podcast.episodes?.let { episodes ->
                when {
                    // This return, like those in the serial branch, is a non-local return from
                    // selectEpisodeToPlay that skips the enclosing let.
                    episodes.isEmpty() -> return SelectedEpisode(null, PodcastPlayButtonState.PLAY)
                    else -> {
                        // Sort types other than EPISODIC and SERIAL yield a null episode with
                        // PLAY.
                        when (podcast.sortType) {
                            SortType.EPISODIC -> {
                                // An episode counts as started if it has clip progress, or a
                                // progress record not marked completed even without clip progress.
                                val filteredEpisodesInProgress = episodes.filter {
                                    it.clipProgress() != null || it.progress?.completed == false
                                }
                                when (filteredEpisodesInProgress.size) {
                                    // With no started episodes, the first episode in list order is
                                    // offered with PLAY.
                                    0 -> SelectedEpisode(episodes[0], PodcastPlayButtonState.PLAY)
                                    1 -> SelectedEpisode(
                                        filteredEpisodesInProgress[0],
                                        PodcastPlayButtonState.CONTINUE_LISTENING
                                    )
                                    else -> selectLastPlayedEpisode(ArrayList(filteredEpisodesInProgress))
                                }
                            }
                            SortType.SERIAL -> {
                                // Serial progress is judged by clip position alone: a position
                                // short of the duration is in progress, one equal to it is
                                // completed, and a null position is neither.
                                val episodesInProgress = episodes.filter {
                                    it.clipProgress() != null && it.clipProgress() != it.clipDuration()
                                }
                                val completedEpisodes = episodes.filter {
                                    it.clipProgress() != null && it.clipProgress() == it.clipDuration()
                                }
                                when {
                                    episodesInProgress.isEmpty() -> {
                                        when {
                                            completedEpisodes.isEmpty() -> {
                                                log("episodeToPlayFromSerialPodcast(), no completed or in progress episodes. Return oldest one")
                                                return SelectedEpisode(episodes.first(), PodcastPlayButtonState.PLAY)
                                            }
                                            completedEpisodes.size == episodes.size -> {
                                                log("getNotCompletedEpisode(), all episodes are completed. Return oldest one")
                                                return SelectedEpisode(episodes.first(), PodcastPlayButtonState.PLAY)
                                            }
                                            else -> {
                                                // completedEpisodes keeps list order, so its last
                                                // element is the completed episode furthest down the
                                                // list; indexOf returns its first equal position.
                                                val lastCompletedEpisodeIndex = episodes.indexOf(completedEpisodes.last())
                                                // If an episode follows it, that one is offered.
                                                // Example: [A done, B new, C new] gives index 0 and
                                                // size 3 > 1, so B is returned with
                                                // CONTINUE_LISTENING.
                                                return if (episodes.size > lastCompletedEpisodeIndex.inc()) {
                                                    log("getNotCompletedEpisode(), return not completed episode after the last completed one")
                                                    SelectedEpisode(
                                                        episodes[lastCompletedEpisodeIndex.inc()],
                                                        PodcastPlayButtonState.CONTINUE_LISTENING
                                                    )
                                                } else {
                                                    // Reached when the last completed episode ends the
                                                    // list. Example: [A done, B new, C done] gives index
                                                    // 2, and 3 is not above 3, so B is returned.
                                                    val notCompletedEpisode = episodes.firstOrNull { it !in completedEpisodes }
                                                    // Null only if every episode equals one in
                                                    // completedEpisodes; it is still returned with
                                                    // CONTINUE_LISTENING.
                                                    if (notCompletedEpisode == null) {
                                                        log("getNotCompletedEpisode(), no episode found, return null")
                                                    }
                                                    SelectedEpisode(
                                                        notCompletedEpisode,
                                                        PodcastPlayButtonState.CONTINUE_LISTENING
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // A single in-progress serial episode is resumed directly;
                                    // with several, the most recently updated one is chosen.
                                    episodesInProgress.size == 1 -> {
                                        SelectedEpisode(
                                            episodesInProgress[0],
                                            PodcastPlayButtonState.CONTINUE_LISTENING
                                        )
                                    }
                                    else -> selectLastPlayedEpisode(ArrayList(episodesInProgress))
                                }
                            }
                            else -> SelectedEpisode(null, PodcastPlayButtonState.PLAY)
                        }
                    }
                }
            } ?: SelectedEpisode(null, PodcastPlayButtonState.PLAY)
        } ?: SelectedEpisode(null, PodcastPlayButtonState.PLAY)
    }


    /**
     * Function to determine the last played episode
     */
    private fun selectLastPlayedEpisode(sortedEpisodes: ArrayList<ClipModel>): SelectedEpisode {
        // Requires a non-empty list; the first episode and its possibly null date are the starting
        // choice, so a list where no episode yields a date returns its first episode.
        var lastPlayedProgressDate = sortedEpisodes[0].progress?.updatedAt?.parseClipDate()
        var episodeWithLatestProgressDate = sortedEpisodes[0]
        for (episode in sortedEpisodes) {
            // Episodes for which no date is obtained are skipped; the first element is visited
            // again here and cannot replace itself.
            val progressDate = episode.progress?.updatedAt?.parseClipDate() ?: continue
            if (lastPlayedProgressDate == null) {
                // the first known date becomes the reference and its episode is selected
                lastPlayedProgressDate = progressDate
                episodeWithLatestProgressDate = episode
            } else if (progressDate > lastPlayedProgressDate) {
                lastPlayedProgressDate = progressDate
                episodeWithLatestProgressDate = episode
            }
        }
        log("getLastPlayedEpisode(), return last played not completed episode with progress")
        return SelectedEpisode(
            episode = episodeWithLatestProgressDate,
            state = PodcastPlayButtonState.CONTINUE_LISTENING
        )
    }
}
