/*
 * Starts playback of a podcast from a chosen episode, through a companion function that drives the
 * player of the PodcastPlayback it is given. It orders the podcast's episodes by sort type and
 * wraps them in a podcast collection titled from the clip. It then sets that collection as the
 * playout, skips to the position and calls play, in that order.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.usecase

import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.collection_items.SortType
import com.drarerex.android.repositories.models.collections.ClipCollectionModel
import com.drarerex.android.repositories.models.collections.CollectionType

class PodcastPlayback(val appXPlayerManager: PlayerControls) {
    companion object {
        fun playPodcast(it: PodcastPlayback, item: ClipModel, model: PodcastModel, position: Int) {
            // SERIAL podcasts keep their list order, and every other sort type is reversed.
            // Position is passed to skipTo unchanged, so it must index this ordered list, not
            // model.episodes.
            val orderedPodcasts = if(model.sortType != SortType.SERIAL) model.episodes.reversed() else model.episodes

            val collection = AppXActiveCollection(
                collection = ClipCollectionModel(
                    title = item.parentTitle,
                    slug = model.slug,
                    type = CollectionType.PODCASTCOLLECTION,
                    clips = orderedPodcasts),
                title = item.title
            )

            val playerManager = it.appXPlayerManager
            // The playout is set first, so that skipTo and play act on this collection.
            playerManager.setPlayout(collection)
            playerManager.skipTo(position)
            playerManager.play()
        }
    }

}
