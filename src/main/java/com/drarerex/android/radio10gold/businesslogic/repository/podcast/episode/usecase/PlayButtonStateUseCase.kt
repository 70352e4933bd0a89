/*
 * Streams play-button states for one clip, built from the player's connection-state subject. Each
 * event goes through PlayButtonMapper on the io scheduler, which reads the player through this use
 * case's appXPlayerManager. The result is then moved to the main thread and cast to
 * PlayButtonStateReceived.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.repositories.models.collection_items.ClipModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class PlayButtonStateUseCase(
    val appXPlayerManager: PlayerControls): UseCase<Any?, Any> {
    override fun execute(item: Any?): Observable<Any> {
        // A null item is allowed, but an item of any other type throws before the stream is built.
        item as ClipModel?

        return appXPlayerManager.connectionStateSubject
            .observeOn(Schedulers.io())
            .flatMap(PlayButtonMapper(this, item))
            .observeOn(AndroidSchedulers.mainThread())
            .map(PlayButtonIdentity)
    }
}
