/*
 * Passes TimerTick and StopChange data from player change results straight to the view model's
 * updateState, storing nothing on the view model. The result status is not checked, and every
 * other change is ignored.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayerStatusForwarder(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.TimerTick -> viewModel.updateState(result.data as PlayerChange.TimerTick)
            is PlayerChange.StopChange -> viewModel.updateState(result.data as PlayerChange.StopChange)
            else -> {}
        }
    }
}
