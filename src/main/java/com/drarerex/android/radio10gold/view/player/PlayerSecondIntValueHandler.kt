/*
 * Reacts only to AppXConnectDurationChange data, whatever the result status, and ignores every
 * other change.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayerSecondIntValueHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.AppXConnectDurationChange -> {
                // durationSeconds is cached before updateState, so code run by that call reads the
                // new duration value.
                viewModel.durationSeconds = (result.data as PlayerChange.AppXConnectDurationChange).duration
                viewModel.updateState(result.data as PlayerChange.AppXConnectDurationChange)
            }
            else -> {}
        }
    }
}
