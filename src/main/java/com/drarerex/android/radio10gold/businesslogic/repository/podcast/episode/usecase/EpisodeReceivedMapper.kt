/*
 * Wraps each successfully loaded episode in EpisodeState.EpisodeReceived, as an RxJava mapping
 * function that EpisodeLoader applies.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.repositories.models.collection_items.ClipModel

import io.reactivex.rxjava3.functions.Function

object EpisodeReceivedMapper: Function<ClipModel, EpisodeState> {
    override fun apply(episode: ClipModel): EpisodeState {
        return EpisodeState.EpisodeReceived(episode)
    }
}
