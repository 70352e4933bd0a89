package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class PositionUseCase (
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    /**
     * Maps every duration emission (the player's BehaviorSubject of the duration) to a duration
     * change, passing the value through unchanged and without filtering.
     */
    override fun execute(params: Any): Observable<PlayerChange> {
        return appXPlayerManager.positionSubject.map {
            PlayerChange.AppXConnectDurationChange(it)
        }
    }

}
