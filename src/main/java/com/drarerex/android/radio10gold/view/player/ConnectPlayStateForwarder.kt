/*
 * Forwards only AppXConnectStateChange data from player change results to the view model's
 * updateState. The result status is not checked, so any result carrying that change type is
 * forwarded, and every other change type is ignored.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class ConnectPlayStateForwarder(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.AppXConnectStateChange -> {
                val playState = (result.data as PlayerChange.AppXConnectStateChange).state

                viewModel.updateState(result.data as PlayerChange.AppXConnectStateChange)
            }
            else -> {}
        }
    }
}
