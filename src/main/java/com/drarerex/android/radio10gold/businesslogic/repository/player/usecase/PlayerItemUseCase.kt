/*
 * Republishes each value of the player's playout subject as an active-collection change, so
 * subscribers see every collection that subject emits.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

/**
 * This use case obtains the player item from the player manager.
 *
 */
class PlayerItemUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        // Each value is cast to AppXActiveCollection, so the subject must carry only that type for
        // the stream to keep running.
        return appXPlayerManager.playoutSubject
            .map { PlayerChange.ActiveCollectionChange(it as AppXActiveCollection) }
    }
}
