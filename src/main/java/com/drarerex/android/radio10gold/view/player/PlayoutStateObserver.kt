/*
 * Handles playout results for PlayerViewModel by copying the active collection from an
 * ActivePlayoutChange into it and passing that change to updateState.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlayoutStateObserver(val viewModel: PlayerViewModel): (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (val response = result.data) {
            is PlayerChange.ActivePlayoutChange -> {
                // Set first so the collection is already in place when updateState runs.
                viewModel.activeCollection = response.activeCollection
                viewModel.updateState(response)
            }
            else -> {}
        }
    }
}
