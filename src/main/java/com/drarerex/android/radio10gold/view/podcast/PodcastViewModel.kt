/*
 * Holds the podcast page's loaded podcast and turns a tapped episode into a playback request.
 * PodcastResultHandler fills podcast and pushes states. playEpisode then orders the episodes by
 * the podcast's sort type and hands four things to the play use case: the clip, the ordered queue,
 * the podcast slug and the clip's position in that queue.
 */
package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastState
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.GetPodcastUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.NavigatePodcastUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.PlayPodcastUseCaseArgs
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.usecase.PodcastPlayButtonUseCase
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.BaseViewModel
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.SortType

class PodcastViewModel(
    val fetchPodcastUseCase: GetPodcastUseCase,
    val playUseCase: NavigatePodcastUseCase,
    val playerHolder: PlayerControls,
    val loadPodcastUseCase: PodcastPlayButtonUseCase
) : BaseViewModel<PodcastState>() {
    /**
     * Set by PodcastResultHandler on a received podcast; while it is null, or its episode list is
     * null, playEpisode does nothing.
     */
    var podcast: PodcastModel? = null

    fun playEpisode(clip: ClipModel) {
        podcast?.apply {
            val episodes = this.episodes
            if (episodes == null) return@apply
            val index = episodes.indexOfFirst { it.slug == clip.slug }

            val newList: List<ClipModel>
            val prevIndex: Int
            if (podcast?.sortType == SortType.SERIAL) {
                newList = episodes
                prevIndex = if (index == -1) 0 else index
            } else {
                // Non-serial podcasts are queued in reverse order, so the index is mirrored
                newList = episodes.reversed()
                // With five episodes and the clip at index 1, the reversed queue holds it at 5 - 1
                // - 1 = 3. A clip that is not found counts as index 0, giving 4 here and 0 in the
                // serial case.
                prevIndex = episodes.size - (if (index == -1) 0 else index) - 1
            }
            val args = PlayPodcastUseCaseArgs(clip, newList, podcast?.slug, prevIndex)
            execute(playUseCase, args, null)
        }
    }
}
