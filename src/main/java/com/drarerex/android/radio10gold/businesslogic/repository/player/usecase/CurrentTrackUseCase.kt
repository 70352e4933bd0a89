/*
 * For each emission of the player's ready subject, emits an active-playout change carrying the
 * collection the playout subject holds at that moment.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

/**
 * This use cases is used to get the current track.
 *
 */
class CurrentTrackUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> =
        appXPlayerManager.readySubject.map {
            // The ready value itself is ignored; playoutSubject.value is read and cast here, so it
            // must already hold an AppXActiveCollection.
            PlayerChange.ActivePlayoutChange(
                appXPlayerManager.playoutSubject.value as AppXActiveCollection
            )
        }
}
