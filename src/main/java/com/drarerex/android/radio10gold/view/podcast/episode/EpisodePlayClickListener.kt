/*
 * Handles the play click on a podcast episode page. It finds the podcast and episode through the
 * page's view model, works out the episode's index in play order, and then starts the podcast,
 * skips to the episode within the loaded podcast, or toggles playback of the same episode. The
 * player manager is reached through the view model's playerStateUseCase.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import android.view.View
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PodcastPlayback
import com.drarerex.android.repositories.models.collection_items.SortType

/**
 * The episode page's play click (case 1 of the merged ViewClickListener, moved here with the page
 * it serves).
 */
class EpisodePlayClickListener(val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = target as PodcastEpisodePageFragment

        // An empty podcastId makes the click do nothing.
        if (fragment.podcastId.isNotEmpty()) {
            with(fragment.viewModel) {
                val streamingMediaPlayer = this
                val slug = fragment.podcastId

                // currentPodcast is filled from the provider's map by slug only when it is unset;
                // the lookup may still leave it null.
                if (currentPodcast == null) {
                    podcastProvider.run {
                        currentPodcast = podcasts[slug]
                    }
                }

                val podcast = currentPodcast
                val episode = currentEpisode

                if (podcast != null && episode != null) {
                    with(streamingMediaPlayer.playerStateUseCase) {
                        appXPlayerManager.run {
                            // indexOfFirst gives -1 when the episode is not in the podcast's list.
                            var podcastInFocusIndex =
                                podcast.episodes.indexOfFirst { it.slug == episode.slug }

                            // Non-serial podcasts list their episodes in reverse order
                            if (podcastInFocusIndex != -1 && podcast.sortType != SortType.SERIAL)
                                // The index is mirrored for non-serial podcasts: with 10 episodes,
                                // list index 2 becomes 7.
                                podcastInFocusIndex =
                                    podcast.episodes.size - podcastInFocusIndex - 1

                            // This return leaves onClick itself, because with, run and also are
                            // inline.
                            if (podcastInFocusIndex == -1) return
                            var play = false

                            // With a loaded collection every branch sets play, so the fallback
                            // below runs only when collection is null.
                            collection?.also {
                                if (it.slug != podcast.slug) {
                                    // A different podcast is loaded, so PodcastPlayback starts
                                    // this one at the computed index.
                                    PodcastPlayback.playPodcast(this@with, episode, podcast, podcastInFocusIndex)

                                } else {
                                    if (currentItem?.slug != episode.slug) {
                                        skipTo(podcastInFocusIndex)
                                        this.play()
                                    } else {
                                        // Same episode already loaded: toggle playback
                                        val connectionState = connectionStateSubject.value
                                        // LOADING, PAUSED and COMPLETED resume playback and
                                        // PLAYING pauses it; a null or any other state leaves
                                        // playback unchanged.
                                        when (connectionState?.first) {
                                            AppXConnectPlayState.LOADING -> this.play()
                                            AppXConnectPlayState.PAUSED -> this.play()
                                            AppXConnectPlayState.PLAYING -> pause()
                                            AppXConnectPlayState.COMPLETED -> this.play()
                                            else -> {}
                                        }
                                    }
                                }
                                play = true
                            }
                            if (!play) { PodcastPlayback.playPodcast(this@with, episode, podcast, podcastInFocusIndex) }
                        }
                    }
                }
            }
        }
    }
}
