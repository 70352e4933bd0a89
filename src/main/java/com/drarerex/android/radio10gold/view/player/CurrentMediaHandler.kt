/*
 * Reacts only to ActiveCollectionChange data in player change results, whatever the result status,
 * and ignores every other change.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class CurrentMediaHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (result.data) {
            is PlayerChange.ActiveCollectionChange -> {
                // Setting activeCollection first means code run by updateState reads the new
                // collection; this handler and CurrentItemHandler both write the same field.
                viewModel.activeCollection = (result.data as PlayerChange.ActiveCollectionChange).collection
                viewModel.updateState(result.data as PlayerChange.ActiveCollectionChange)
            }
            else -> {}
        }
    }
}
