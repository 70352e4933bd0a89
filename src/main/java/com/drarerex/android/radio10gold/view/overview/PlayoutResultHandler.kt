/*
 * Forwards only successful PlayoutModelReceived results to the view model's state; failures and
 * every other state type cause no action.
 */
package com.drarerex.android.radio10gold.view.overview

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayoutResultHandler(private val viewModel: OverviewViewModel) : Function1<UseCaseResult<OverviewState, Throwable>, Unit> {
    override fun invoke(response: UseCaseResult<OverviewState, Throwable>) {
        if (response.status == UseCaseResult.Status.SUCCESS) {
            val localData = response.data
            // Error and loading states, unlike in the overview handlers, are not forwarded here.
            if (localData is OverviewState.PlayoutModelReceived) {
                // Handle success states
                viewModel.updateState(localData)
            }
        }
    }
}
