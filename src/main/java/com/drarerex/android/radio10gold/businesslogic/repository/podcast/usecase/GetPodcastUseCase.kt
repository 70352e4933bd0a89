package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.repositories.PodcastRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Emits Loading first, then either PodcastReceived or a single ErrorState; errors end the
 * stream instead of reaching the subscriber.
 */
class GetPodcastUseCase(private val repository: PodcastRepository) : UseCase<String, PodcastState> {
    override fun execute(slug: String): Observable<PodcastState> {
        return repository.fetchPodcast(slug)
            .map(PodcastToStateMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .startWith(Observable.just(PodcastState.Loading)) // Emit the loading state first
            .onErrorReturn(ErrorToStateMapper) // Map errors to an error state
    }
}
