/*
 * Stateless map function for GetPodcastUseCase. It wraps each fetched PodcastModel, unchanged, in
 * PodcastReceived.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.repositories.models.collection_items.PodcastModel

import io.reactivex.rxjava3.functions.Function

internal object PodcastToStateMapper : Function<PodcastModel, PodcastState> {
    override fun apply(podcastModel: PodcastModel): PodcastState {
        return PodcastState.PodcastReceived(podcastModel)
    }
}
