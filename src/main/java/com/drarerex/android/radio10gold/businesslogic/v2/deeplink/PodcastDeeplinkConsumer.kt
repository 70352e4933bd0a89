/*
 * Handles a loaded podcast for a deeplink by caching it, picking an episode and opening the
 * podcast overview on that episode. episodeToPlay chooses the episode from listening progress and
 * sort order. accept turns that choice into an index counted from the list's end, then maps it
 * back into the order the overview receives, which is reversed for non-serial podcasts. Events go
 * out through host.mainViewModel in a fixed order, and host.deeplinkDisposable is disposed last,
 * after the UI has been told.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState
import com.drarerex.android.radio10gold.utils.EpisodeSelector
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.overview.OpenGenericModelRequest
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.SortType
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.FlowPreview

@FlowPreview
class PodcastDeeplinkConsumer(
    private val host: DeeplinkManager,
    private val playFirstEpisode: Boolean,
    private val collectionId: String?,
    private val reversed: Boolean,
    private val expandPlayer: Boolean,
) : Consumer<PodcastModel> {

    /**
     * Fixed to "last", so the index below comes from episodeToPlay and the playFirstEpisode
     * override.
     */
    private val episodeSelector = "last"

    override fun accept(model: PodcastModel) {
        var episodes = model.episodes
        // A podcast already cached under its slug is left in place; a null slug skips caching.
        if (model.slug != null) {
            if (host.episodeRepository.podcasts.containsKey(model.slug).not()) {
                model.slug?.let { host.episodeRepository.podcasts[it] = model }
            }
        }
        // index counted from the end of the episode list
        val index: Int = when {
            // "slug:x" targets the first episode whose slug is x. With 5 episodes and x at
            // position 1, the index is 5 - 1 - 1 = 3 from the end; a missing x gives size - 1.
            episodeSelector.startsWith("slug:") -> {
                val slugSelector = episodeSelector.split("slug:")[1]
                val indexOfSelectedSlug = episodes.indexOfFirst { it.slug == slugSelector }
                val desiredIndex =
                    if (indexOfSelectedSlug != -1) episodes.size - indexOfSelectedSlug else episodes.size
                desiredIndex - 1
            }
            // Index 0 from the end is the last element of the episode list.
            episodeSelector == "first" -> 0
            episodeSelector == "last" -> {
                val selection = episodeToPlay(model)
                var slug = selection.episode?.slug

                // playFirstEpisode overrides the progress-based choice with the slug of the list's
                // first element.
                if (playFirstEpisode && episodes.isNotEmpty()) {
                    slug = episodes[0].slug
                }
                val indexOfSelectedSlug = if (slug == null) {
                    0
                } else {
                    episodes.indexOfFirst { it.slug == slug }
                }

                // A null or unknown slug falls back to size, giving index size - 1, the list's
                // first element. For example, 4 episodes with the slug at position 2 give 4 - 2 -
                // 1 = 1.
                val desiredIndex = if (slug == null) {
                    episodes.size
                } else {
                    if (indexOfSelectedSlug == -1) {
                        episodes.size
                    } else {
                        episodes.size - indexOfSelectedSlug
                    }
                }

                desiredIndex - 1

            }
            else -> {
                // A number n within 1..size gives index n - 1 from the end; zero, out-of-range or
                // non-numeric selectors give size - 1.
                val selectedEpisodeNumber = episodeSelector.toIntOrNull()
                val desiredIndex = if (selectedEpisodeNumber == null ||
                    selectedEpisodeNumber <= 0 ||
                    selectedEpisodeNumber > episodes.size
                ) {
                    episodes.size
                } else {
                    selectedEpisodeNumber
                }

                desiredIndex - 1
            }
        }

        val adjustedIndex: Int
        // Serial lists keep their order and the from-end index is flipped back, so 5 episodes and
        // index 3 give position 1. Other lists are reversed, where index 3 already lands on
        // original position 1. With no episodes, the index -1 becomes 0 for serial lists and stays
        // -1 otherwise.
        if (model.sortType == SortType.SERIAL) {
            adjustedIndex = episodes.size - index - 1
        } else {
            episodes = episodes.reversed()
            adjustedIndex = index
        }

        // The overview receives the possibly reversed list, so adjustedIndex must refer to that
        // order.
        host.mainViewModel.overviewClicks.onNext(
            OpenGenericModelRequest(
                ClipCollectionModel(
                    model.title,
                    collectionId,
                    CollectionType.PODCASTCOLLECTION,
                    episodes,
                    reversed,
                ),
                model.title,
                adjustedIndex
            )
        )

        if ( expandPlayer ) {
            host.mainViewModel.bottomSheetStates.onNext(
                PlayerBottomSheetBehaviour.EXPANDED
            )
        }

        host.log(
            "playPodcastEpisodeDeeplink() slug=" + model.slug + " , expand = " + expandPlayer
        )

        // Disposing here ends the deeplink subscription once this podcast is handled; a null
        // disposable is skipped.
        host.deeplinkDisposable?.dispose()
    }

    /**
     * Returns the episode and play-button state to resume. A null episode means none was chosen,
     * which accept resolves to the list's first element.
     */
    private fun episodeToPlay(podcast: PodcastModel): EpisodeSelector.SelectedEpisode {
        EpisodeSelector.log("episodeToPlay(), sortType: " + podcast.sortType)

        val episodes = podcast.episodes
        return when {
            episodes.isNullOrEmpty() -> {
                EpisodeSelector.SelectedEpisode(null, PodcastPlayButtonState.PLAY)
            }
            else -> {
                when (podcast.sortType) {
                    // Here an episode is in progress when its progress is non-null and differs
                    // from its duration, and completed when the two are equal.
                    SortType.SERIAL -> {
                        val inProgressEpisodes =
                            episodes.filter { it.clipProgress() != null && it.clipProgress() != it.clipDuration() }
                        val completedEpisodes =
                            episodes.filter { it.clipProgress() != null && it.clipProgress() == it.clipDuration() }

                        when {
                            inProgressEpisodes.isEmpty() && completedEpisodes.isEmpty() -> {
                                EpisodeSelector.log(
                                    "episodeToPlayFromSerialPodcast(), no completed or in progress episodes. Return oldest one"
                                )
                                EpisodeSelector.SelectedEpisode(episodes.first(), PodcastPlayButtonState.PLAY)
                            }
                            // A single in-progress episode is resumed directly; several are handed
                            // to getLastPlayedEpisode2 to choose among.
                            inProgressEpisodes.size == 1 -> {
                                EpisodeSelector.SelectedEpisode(
                                    inProgressEpisodes[0],
                                    PodcastPlayButtonState.CONTINUE_LISTENING
                                )
                            }
                            inProgressEpisodes.size > 1 -> {
                                EpisodeSelector.getLastPlayedEpisode2(ArrayList(inProgressEpisodes))
                            }
                            completedEpisodes.size == episodes.size -> {
                                EpisodeSelector.log(
                                    "getNotCompletedEpisode(), all episodes are completed. Return oldest one"
                                )
                                EpisodeSelector.SelectedEpisode(episodes.first(), PodcastPlayButtonState.PLAY)
                            }
                            else -> {
                                // find the next not completed episode after the last completed one
                                val mostRecentlyCompletedEpisode = completedEpisodes.last()

                                // Here nothing is in progress and some but not all episodes are
                                // completed; the latest completed in list order wins. For example,
                                // 4 episodes with positions 0 and 1 completed give indexToTry 2.
                                val indexOfMostRecentlyCompleted =
                                    episodes.indexOf(mostRecentlyCompletedEpisode)
                                val indexToTry = indexOfMostRecentlyCompleted + 1

                                // When the last completed episode is the final one, the search
                                // wraps to the first episode not in completedEpisodes. For
                                // example, 4 episodes with only position 3 completed select
                                // position 0.
                                if (episodes.size <= indexToTry) {
                                    val firstNotInProgressEpisode: ClipModel? = episodes.firstOrNull { it !in completedEpisodes }
                                    if (firstNotInProgressEpisode == null) {
                                        EpisodeSelector.log(
                                            "getNotCompletedEpisode(), no episode found, return null"
                                        )
                                        EpisodeSelector.SelectedEpisode(
                                            null,
                                            PodcastPlayButtonState.CONTINUE_LISTENING
                                        )
                                    } else {
                                        EpisodeSelector.SelectedEpisode(
                                            firstNotInProgressEpisode,
                                            PodcastPlayButtonState.CONTINUE_LISTENING
                                        )
                                    }
                                } else {
                                    EpisodeSelector.log(
                                        "getNotCompletedEpisode(), return not completed episode after the last completed one"
                                    )
                                    EpisodeSelector.SelectedEpisode(
                                        episodes[indexToTry],
                                        PodcastPlayButtonState.CONTINUE_LISTENING
                                    )
                                }
                            }
                        }
                    }
                    // A podcast with no sort type gets no episode, so accept falls back to the
                    // list's first element.
                    null -> {
                        EpisodeSelector.SelectedEpisode(null, PodcastPlayButtonState.PLAY)
                    }
                    else -> {
                        // Other sort types keep episodes with any progress or with progress not
                        // marked completed. None left means play the first element, one means
                        // resume it, and several go to getLastPlayedEpisode2.
                        val episodesToSelect =
                            episodes.filter { it.clipProgress() != null || it.progress?.completed == false }
                        when {
                            episodesToSelect.isEmpty() -> {
                                EpisodeSelector.SelectedEpisode(
                                    episodes[0],
                                    PodcastPlayButtonState.PLAY
                                )
                            }
                            episodesToSelect.size == 1 -> {
                                EpisodeSelector.SelectedEpisode(
                                    episodesToSelect[0],
                                    PodcastPlayButtonState.CONTINUE_LISTENING
                                )
                            }
                            else -> {
                                EpisodeSelector.getLastPlayedEpisode2(ArrayList(episodesToSelect))
                            }
                        }
                    }
                }
            }
        }
    }
}
