/*
 * Filters overview use-case results so that only successful ScheduleModelReceived states reach the
 * view model's updateState; any other status or state type is silently ignored.
 */
package com.drarerex.android.radio10gold.view.overview

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class OverviewSuccessHandler(private val viewModel: OverviewViewModel) : (UseCaseResult<OverviewState, Throwable>) -> Unit {
    override fun invoke(response: UseCaseResult<OverviewState, Throwable>) {
        // Failed results are never inspected, even when they carry data.
        if (response.status == UseCaseResult.Status.SUCCESS) {
            when (response.data) {
                is OverviewState.ScheduleModelReceived -> viewModel.updateState(response.data as OverviewState.ScheduleModelReceived)
                else -> {}
            }
        }
    }
}
