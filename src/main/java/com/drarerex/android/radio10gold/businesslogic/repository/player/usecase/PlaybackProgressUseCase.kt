/*
 * Starts a playout fetch on the player and returns one stream that merges duration updates, as
 * timer ticks, with error-subject values turned into a stop change.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

/**
 * This use case is used to get the playback progress.
 *
 * @param appXPlayerManager
 */
class PlaybackProgressUseCase(val playerManager: PlayerControls) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        // Runs at once on every execute call, before anyone subscribes to the returned stream.
        playerManager.fetchPlayout2()
        return Observable.merge(
            playerManager.durationSubject.map { PlayerChange.TimerTick(it) },
            playerManager
                .errorSubject
                .map { PlayerChange.StopChange }
        )
    }
}
