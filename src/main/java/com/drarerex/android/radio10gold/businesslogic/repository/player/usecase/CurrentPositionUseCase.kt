/*
 * Emits an active-index change for each new value of the player's volumeSubject.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class CurrentPositionUseCase (
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        // Consecutive repeats are dropped: the values 3, 3, 4 produce changes for 3 and 4 only.
        return appXPlayerManager.volumeSubject
            .distinctUntilChanged()
            .map {
                PlayerChange.ActiveIndexChange(it)
            }
    }


}
