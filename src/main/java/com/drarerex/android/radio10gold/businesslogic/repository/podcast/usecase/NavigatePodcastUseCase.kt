/*
 * Opens a podcast episode in the generic overview screen. The sorted episodes are wrapped in a
 * podcast ClipCollectionModel named after the clicked episode's parent title. That model is sent,
 * with the episode title and the clicked position, on MainEventBus.overviewClicks.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.overview.OpenGenericModelRequest
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType

import io.reactivex.rxjava3.core.Observable

class NavigatePodcastUseCase(private val navigationManager: MainEventBus) : UseCase<PlayPodcastUseCaseArgs, Any> {
    override fun execute(params: PlayPodcastUseCaseArgs): Observable<Any> {
        val clip = params.episode
        val collection = ClipCollectionModel(clip.parentTitle, params.podcastSlug, CollectionType.PODCASTCOLLECTION, params.sortedEpisodes, false)

        val request = OpenGenericModelRequest(collection, clip.title, params.clickedItemPosition)
        // The request is sent when execute runs, not when the result is subscribed to. The
        // returned empty Observable only completes.
        navigationManager.overviewClicks.onNext(request)
        return Observable.empty<Any>()
    }
}
