/*
 * Reacts only to ActiveScheduleChange data in player change results, whatever the result status;
 * every other change is ignored.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class CurrentItemHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.ActiveScheduleChange -> {
                // activeCollection is assigned before updateState, so any code run by that call
                // that reads activeCollection sees the new collection.
                viewModel.activeCollection = (result.data as PlayerChange.ActiveScheduleChange).activeCollection
                viewModel.updateState(result.data as PlayerChange.ActiveScheduleChange)
            }
            else -> {}
        }
    }
}
