/*
 * Forwards a successful use-case result to the episode view model as an EpisodeState.
 * EpisodeStateHandler uses it for the play button use case, and failures or null data change
 * nothing.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class EpisodeStateForwarder(private val viewModel: PodcastEpisodeViewModel) :
    (UseCaseResult<Any, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<Any, Throwable>) {
        if (result.status != UseCaseResult.Status.SUCCESS) return
        val data = result.data as EpisodeState? ?: return
        viewModel.updateState(data)
    }
}
