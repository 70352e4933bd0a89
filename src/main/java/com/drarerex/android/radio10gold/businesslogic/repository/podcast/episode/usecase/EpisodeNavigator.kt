/*
 * Plays a podcast episode by giving the player the podcast's episodes in reversed order as its
 * playout, then skipping to the chosen episode.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import android.content.Context

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType

class EpisodeNavigator(private val appxPlayerManager: PlayerControls,
                            private val navigationUtils: NavigationUtils,
                            private val context: Context?) {
    /**
     * Makes the podcast's episodes, in reversed order, the player's playout and skips to the
     * episode at [position], which counts in the podcast's own order.
     */
    fun playEpisode(episode: ClipModel, podcastModel: PodcastModel, position: Int) {
        val orderedPodcasts = podcastModel.episodes

        val collection = AppXActiveCollection(
            collection = ClipCollectionModel(
                title = episode.parentTitle,
                slug = podcastModel.slug,
                type = CollectionType.PODCASTCOLLECTION,
                clips = orderedPodcasts.reversed(),),
            title = episode.title
        )
        // The playout is set before the skip, because the skip index points into the reversed list
        // given here.
        appxPlayerManager.setPlayout(collection)
        // Converts a position in the podcast's own order into an index in the reversed list. With
        // 5 episodes, position 1 gives 5 - 1 - 1 = 3, and reversed index 3 is original index 1.
        // Position must be between 0 and size - 1, or the index falls outside the list.
        appxPlayerManager.skipTo(orderedPodcasts.size -position - 1)
    }
}
