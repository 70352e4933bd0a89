/*
 * Relays a successful podcast use-case result to the podcast view model as a PodcastState; any
 * other status leaves the state unchanged.
 */
package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayerStateHandler(
    private val viewModel: PodcastViewModel
) : (UseCaseResult<Any, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<Any, Throwable>) {
        if (result.status != UseCaseResult.Status.SUCCESS) return
        // A successful result with null data ends here without touching the state.
        val data = result.data as PodcastState? ?: return
        viewModel.updateState(data)
    }
}
