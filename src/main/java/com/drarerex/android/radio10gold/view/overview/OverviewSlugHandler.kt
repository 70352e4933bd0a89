/*
 * Feeds overview results to the view model exactly as OverviewResultHandler does: a successful
 * OverviewReceived updates the state and, when its collection has a slug, that slug becomes the
 * current page key.
 */
package com.drarerex.android.radio10gold.view.overview

import android.util.Log
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class OverviewSlugHandler(private val viewModel: OverviewViewModel) : Function1<UseCaseResult<OverviewState, Throwable>, Unit> {

    override fun invoke(response: UseCaseResult<OverviewState, Throwable>) {
        if (response.status == UseCaseResult.Status.SUCCESS) {
            when (val localData = response.data) {
                is OverviewState.OverviewReceived -> {
                    // Handle success states
                    viewModel.updateState(localData)
                    // Without a slug the state is still pushed, but currentPageKey keeps its old
                    // value.
                    localData.overviewCollection?.slug?.let { slug ->
                        viewModel.currentPageKey = slug
                        Log.i("OverviewViewModel", "Slug: $slug")
                    }
                }
                else -> {}
            }
        }

        // Error and loading states pass through whatever the status; other states are dropped.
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
