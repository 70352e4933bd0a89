/*
 * Reacts only to AppXConnectProgressChange data, whatever the result status, and ignores every
 * other change.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayerIntValueHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.AppXConnectProgressChange -> {
                // progressSeconds is cached before updateState, so code run by that call reads the
                // new progress value.
                viewModel.progressSeconds = (result.data as PlayerChange.AppXConnectProgressChange).progress
                viewModel.updateState(result.data as PlayerChange.AppXConnectProgressChange)
            }
            else -> {}
        }
    }
}
