package com.drarerex.android.radio10gold.view.settings.devoptions

import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

/**
 * Observer that passes a successfully received
 * developer's options state to the view model.
 *
 * @param viewModel An instance of [DevOptionsViewModel].
 */
class DevOptionsUpdateObserver(
    private val viewModel: DevOptionsViewModel,
) : (UseCaseResult<DevOptionState, Throwable>) -> Unit {
    /**
     * Handles the result received from a use case.
     *
     * @param result The result of the use case.
     */
    override fun invoke(result: UseCaseResult<DevOptionState, Throwable>) {
        // Only a successful, non-null DevOptionState updates the view model. Error and loading
        // results are ignored, and a payload of another type throws ClassCastException.
        if (result.status == UseCaseResult.Status.SUCCESS)
            (result.data as DevOptionState?)?.let { state ->
                viewModel.updateState(state)
            }
    }
}
