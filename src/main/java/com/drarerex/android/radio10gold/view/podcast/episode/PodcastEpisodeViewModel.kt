/*
 * Holds the episode page's use cases, the podcast cache and the current podcast and episode.
 * fetchEpisode starts the episode load. EpisodeStateHandler then updates the state, fills the
 * current fields and runs the play button use case. It also reads the player through playerUseCase
 * to set the button state.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.EpisodeLoader
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.EpisodeNavigator
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PlayButtonStateUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PlaybackUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase.PodcastPlayback
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel

class PodcastEpisodeViewModel(
    val fetchEpisodeUseCase: EpisodeLoader,
    val episodeStateUseCase: EpisodeNavigator,
    val playerStateUseCase: PodcastPlayback,
    val playerUseCase: PlaybackUseCase,
    val playUseCase: PlayButtonStateUseCase,
    val podcastProvider: PodcastCache,
) : BaseViewModel<EpisodeState>() {
    /**
     * Both fields are set by EpisodeStateHandler on a received episode. currentPodcast is filled
     * from the cache only while null, so a podcast set here earlier is kept.
     */
    var currentPodcast: PodcastModel? = null
    var currentEpisode: ClipModel? = null

    /**
     * Loads the episode [slugs].first of the podcast [slugs].second; EpisodeStateHandler passes
     * the result on to the state.
     */
    fun fetchEpisode(slugs: Pair<String, String>) {
        execute(fetchEpisodeUseCase, slugs.first, EpisodeStateHandler(this, slugs))
    }
}
