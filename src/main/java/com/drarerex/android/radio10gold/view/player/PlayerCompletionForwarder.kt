/*
 * Forwards ClearChange data from player change results to the view model's updateState without
 * setting any cached view model field. The result status is not checked, and every other change is
 * ignored.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayerCompletionForwarder(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.ClearChange -> {
                viewModel.updateState(result.data as PlayerChange.ClearChange)
            }
            else -> {}
        }
    }
}
