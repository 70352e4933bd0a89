/*
 * Loads one episode by its string key and turns the result into episode screen states. The
 * repository result goes through ClipMapper, and errors go through ClipErrorMapper. A success
 * becomes EpisodeReceived on the main thread, and any error that remains becomes ErrorState.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.EpisodeState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.repositories.ClipErrorMapper
import com.drarerex.android.repositories.ClipMapper
import com.drarerex.android.repositories.PodcastRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class EpisodeLoader(private val repository: PodcastRepository): UseCase<Any?, EpisodeState> {
    override fun execute(item: Any?): Observable<EpisodeState> {
        // A non-String item throws here, before the stream is built, so the caller gets the
        // exception rather than an ErrorState.
        item as String

        return repository.loadEpisode(item)
            .map(ClipMapper::apply)
            .onErrorResumeNext(ClipErrorMapper)
            .toObservable()
            .map(EpisodeReceivedMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(ErrorStateMapper)
    }
}
