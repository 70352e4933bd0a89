/*
 * For each emission of the player's playout-changed subject, emits an active-schedule change built
 * from the collection the playout subject holds at that moment.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

/**
 * This use cases is used to talk about the track change.
 *
 */
class TrackChangeUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> =
        appXPlayerManager.playoutChangedSubject.map {
            // The changed value is ignored; the collection comes from playoutSubject.value and is
            // cast, so it must already be an AppXActiveCollection.
            PlayerChange.ActiveScheduleChange(
                appXPlayerManager.playoutSubject.value as AppXActiveCollection
            )
        }
}
