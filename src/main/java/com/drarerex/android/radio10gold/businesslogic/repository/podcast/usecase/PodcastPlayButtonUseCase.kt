/*
 * Maps each emission of the player's connectionStateSubject to a play-button state for one slug.
 * PlayButtonStateMapper reads the player back through jukePlayerManager.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase

import io.reactivex.rxjava3.core.Observable

class PodcastPlayButtonUseCase(val jukePlayerManager: PlayerControls) : UseCase<String, Any> {
    override fun execute(slug: String): Observable<Any> {
        return jukePlayerManager.connectionStateSubject
                .flatMap(PlayButtonStateMapper(this, slug))
    }
}
