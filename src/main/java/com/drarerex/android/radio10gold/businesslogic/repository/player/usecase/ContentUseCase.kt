/*
 * Exposes the player's playoutStatusSubject as a stream of capability changes, one for each
 * emission.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXPlayerCapabilities
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class ContentUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        return appXPlayerManager.playoutStatusSubject
            .map {
                // The cast assumes each emission is AppXPlayerCapabilities; any other value ends
                // the stream with a ClassCastException error.
                PlayerChange.CapabilitiesChange(
                    it as AppXPlayerCapabilities
                )
            }
    }


}
