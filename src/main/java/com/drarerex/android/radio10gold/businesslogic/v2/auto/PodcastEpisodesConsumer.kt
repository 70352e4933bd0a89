/*
 * Stores one podcast's episodes as playable children under the podcast slug. createPodcastItem
 * gives the podcast entry that same slug as its id, so browsing into a podcast finds the episodes
 * in childrenByRoot. Each emission overwrites that slug's entries and emits nothing on tabSubject.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.auto

import android.support.v4.media.MediaBrowserCompat
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.drarerex.android.repositories.models.collection_items.GraphModelType
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import io.reactivex.rxjava3.functions.Consumer

class PodcastEpisodesConsumer(private val manager: AutoMediaManager) : Consumer<Pair<*, *>> {

    /**
     * Builds the episode list of one podcast from pair.second; only clips are kept.
     */
    override fun accept(pair: Pair<*, *>) {
        val podcast = pair.second as PodcastModel
        val items = mutableListOf<MediaBrowserCompat.MediaItem>()
        val models = mutableListOf<GenericModel>()

        with(manager) {
            models.addAll(podcast.episodes
                .filter { it.type == GraphModelType.CLIP }
                .mapNotNull { clip ->
                    try {
                        // Episodes get the podcast slug as the parent in their media id and no
                        // group title. A clip whose item fails to build is left out of both lists.
                        items += AutoMediaManager.createMediaItem(clip, podcast.slug ?: "", "")
                        clip
                    } catch (e: Exception) {
                        println("AutoMediaManager createAutoMediaCollection $e")
                        null
                    }
                }
            )

            modelsByRoot[podcast.slug ?: ""] = models
            childrenByRoot[podcast.slug ?: ""] = items
        }
    }
}
