/*
 * Turns the player's connection-state pairs of play state and optional error into state changes,
 * emitting only when the play state itself changes.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

class PlayStateUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        // Pairs are compared by the state's ordinal only: PLAYING with no error followed by
        // PLAYING with an error emits once, so that error is not forwarded.
        return appXPlayerManager.connectionStateSubject
            .distinctUntilChanged {
                    (playerState): Pair<AppXConnectPlayState, AppXConnectError?> ->
                playerState.ordinal
            }
            .map { (playerState, playerError) ->
                PlayerChange.AppXConnectStateChange(
                    playerState as AppXConnectPlayState,
                    playerError as AppXConnectError?
                )
            }
    }


}
