/*
 * Input to NavigatePodcastUseCase: the clicked episode, the sorted episode list, a nullable
 * podcast slug and the clicked position.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase

import com.drarerex.android.repositories.models.collection_items.ClipModel

data class PlayPodcastUseCaseArgs(
        val episode: ClipModel,
        val sortedEpisodes: List<ClipModel>,
        val podcastSlug: String?,
        val clickedItemPosition: Int
)
