/*
 * Lists the states reported for a podcast: loading, fetched progress records, a typed error, an
 * error without detail, the loaded podcast, or a play-button state.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.collection_items.PodcastModel
import com.drarerex.android.repositories.models.properties.ProgressModel

/**
 * Sealed, so a when over it can be exhaustive without an else branch.
 */
sealed class PodcastState {
    data object Loading : PodcastState()
    data class ProgressReceived(val listOfProgresses: List<ProgressModel>) : PodcastState()
    data class ErrorState(val error: AppXError) : PodcastState()
    data object ErrorGettingData : PodcastState()
    data class PodcastReceived(val podcast: PodcastModel) : PodcastState()
    data class PodcastPlayButtonStateReceived(val state: PodcastPlayButtonState) : PodcastState()
}
