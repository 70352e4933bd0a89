package com.drarerex.android.radio10gold.view.settings.devoptions

import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

/**
 * Observer that passes a successfully received
 * developer's options state to the view model.
 *
 * @param viewModel An instance of [DevOptionsViewModel].
 */
class DevOptionsSettingsObserver(
    private val viewModel: DevOptionsViewModel,
) : (UseCaseResult) -> Unit {
    /**
     * Handles the result received from a use case.
     *
     * @param result The result of the use case.
     */
    override fun invoke(result: UseCaseResult) {
        // Failed or empty results leave the state untouched. The nullable cast lets null data pass
        // quietly, while a payload of any other type throws.
        if (result.status == UseCaseResult.Status.SUCCESS)
            (result.data as DevOptionState?)?.let { state ->
                viewModel.updateState(state)
            }
    }
}
