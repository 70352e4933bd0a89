/*
 * Pushes overview use-case results into the view model. Only a successful OverviewReceived counts
 * as success, and it also records the overview's slug as the current page key when one is present.
 */
package com.drarerex.android.radio10gold.view.overview

import android.util.Log
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class OverviewResultHandler(private val viewModel: OverviewViewModel) : Function1<UseCaseResult<OverviewState, Throwable>, Unit> {
    override fun invoke(response: UseCaseResult<OverviewState, Throwable>) {
        if (response.status == UseCaseResult.Status.SUCCESS) {
            // A successful result holding any other state type is ignored in this branch.
            when (val localData = response.data) {
                is OverviewState.OverviewReceived -> {
                    // Handle success states
                    viewModel.updateState(localData)
                    localData.overviewCollection?.slug?.let { slug ->
                        viewModel.currentPageKey = slug
                        Log.i("OverviewViewModel", "Slug: $slug")
                    }
                }
                else -> {}
            }
        }

        // Error and loading states are forwarded whatever the result status, so they do not depend
        // on SUCCESS.
        if (response.data is OverviewState.ErrorState) {
            with(response.data) {
                viewModel.updateState(this)
            }
        }

        if (response.data is OverviewState.LoadingState) {
            with(response.data) {
                viewModel.updateState(this)
            }
        }
    }
}
