/*
 * Turns every emission of the player's load subject into a clear change; the emitted value is
 * dropped, so subscribers learn only that an emission occurred.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

/**
 * This use case is used to get the player state changes.
 *
 */
class PlayerStateUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> =
        appXPlayerManager.loadSubject.map { PlayerChange.ClearChange }
}
