package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode

import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.collection_items.ClipModel

/**
 * States that an episode screen can be given; progress values may be null, and
 * errors always carry an AppXError.
 */
sealed class EpisodeState {
    object IdleState: EpisodeState()
    object EmptyState: EpisodeState()
    data class PlayButtonStateReceived(val state: PlayButtonState): EpisodeState()
    data class ProgressReceived(val progress: Int?): EpisodeState()
    data class ErrorState(val error: AppXError): EpisodeState()
    data class EpisodeReceived(val episode: ClipModel): EpisodeState()
    data class NewLabelStateReceived(val state: NewLabelState): EpisodeState()
}
