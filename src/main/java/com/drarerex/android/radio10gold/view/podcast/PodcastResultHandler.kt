/*
 * Maps the result of fetching a podcast onto PodcastViewModel states, then starts the play button
 * use case for the same slug. A non-success status sets ErrorGettingData, and the payload is still
 * checked afterwards for Loading, ErrorState and PodcastReceived.
 */
package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PodcastResultHandler(
    private val viewModel: PodcastViewModel,
    private val slug: String
) : (UseCaseResult<PodcastState, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PodcastState, Throwable>) {
        if (result.status != UseCaseResult.Status.SUCCESS) {
            viewModel.updateState(PodcastState.ErrorGettingData)
        }
        val data = result.data
        if (data is PodcastState.Loading) {
            viewModel.updateState(PodcastState.Loading)
        }
        // The use case turns a failed fetch into an ErrorState value, which the page answers with a
        // toast and back.
        if (data is PodcastState.ErrorState) {
            viewModel.updateState(data)
        }
        if (data is PodcastState.PodcastReceived) {
            // Kept so that playEpisode can build its queue from this podcast's episodes.
            viewModel.podcast = data.podcast
            viewModel.updateState(PodcastState.PodcastReceived(data.podcast))
        }
        // Runs on every result, whatever its status, and PlayerStateHandler applies only its
        // successful state.
        val handler = PlayerStateHandler(viewModel)
        viewModel.execute(viewModel.loadPodcastUseCase, slug, handler)
    }
}
