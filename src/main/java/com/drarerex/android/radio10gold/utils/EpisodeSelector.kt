/*
 * Chooses which podcast episode to resume: the clip whose progress was updated most recently,
 * returned with the continue-listening button state.
 */
package com.drarerex.android.radio10gold.utils

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState
import com.drarerex.android.radio10gold.utils.extensions.parseClipDate
import com.drarerex.android.repositories.models.collection_items.ClipModel

object EpisodeSelector : Loggable {

    const val TAG = "SelectPodcastEpisode"

    fun getLastPlayedEpisode2(clipModels: ArrayList<ClipModel>): SelectedEpisode {
        // An empty list throws IndexOutOfBoundsException here.
        var recentTimestamp =
            clipModels[0].progress?.updatedAt?.let { it.parseClipDate() }
        var resultedModel: ClipModel = clipModels[0]
        // Clips without a progress date are skipped, and only a strictly later date replaces the
        // result, so ties keep the earlier clip. With dates that compare as null, 5, 3, 5, the
        // second clip wins; with no dates at all the first clip is returned.
        clipModels.forEach {
            val itDate = it.progress?.updatedAt?.let { mData -> mData.parseClipDate() }
            if (itDate != null) {
                if (recentTimestamp != null) {
                    if (itDate > recentTimestamp!!) {
                        resultedModel = it
                        recentTimestamp = itDate
                    }
                } else {
                    // The first dated clip sets the baseline and becomes the result.
                    resultedModel = it
                    recentTimestamp = itDate
                }
            }
        }
        logMessage("getLastPlayedEpisode(), return last played not completed episode with progress")
        return SelectedEpisode(resultedModel, PodcastPlayButtonState.CONTINUE_LISTENING)
    }

    data class SelectedEpisode(
        val episode: ClipModel?,
        val state: PodcastPlayButtonState
    )

    override val logTag: String
        get() = TAG
}
