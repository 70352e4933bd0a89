/*
 * Forwards the player's seek positions as progress changes, but drops them while the current item
 * is live content.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.repositories.models.collection_items.GenericModel
import io.reactivex.rxjava3.core.Observable

class NonLiveProgressUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        // The progress is the player's replay subject of positions.
        return appXPlayerManager.seekPositionSubject
            .filter {
                // The item is read again for each emission, so the filter follows item changes
                // made after subscription.
                val item: GenericModel? = appXPlayerManager.currentItem
                // With no current item or a non-live item the position passes; with a live item it
                // is dropped.
                ! (item != null && item.isLiveContent())
            }
            .map {
                PlayerChange.AppXConnectProgressChange(it)
            }
    }


}
