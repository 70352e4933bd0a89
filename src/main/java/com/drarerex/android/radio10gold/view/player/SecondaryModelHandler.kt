/*
 * Reacts only to CapabilitiesChange data, whatever the result status, and ignores every other
 * change.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class SecondaryModelHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.CapabilitiesChange -> {
                // The capabilities are stored in activeItem before updateState, so code run by
                // that call reads the new value.
                viewModel.activeItem = (result.data as PlayerChange.CapabilitiesChange).capabilities
                viewModel.updateState(result.data as PlayerChange.CapabilitiesChange)
            }
            else -> {}
        }
    }
}
