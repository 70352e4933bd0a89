/*
 * Reacts only to ActiveIndexChange data, whatever the result status, and ignores every other
 * player change.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class PlaybackOffsetHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.ActiveIndexChange -> {
                // The index is cached on the view model before updateState, so code run by that
                // call reads the new activeIndex.
                viewModel.activeIndex = (result.data as PlayerChange.ActiveIndexChange).index
                viewModel.updateState(result.data as PlayerChange.ActiveIndexChange)
            }
            else -> {}
        }
    }
}
