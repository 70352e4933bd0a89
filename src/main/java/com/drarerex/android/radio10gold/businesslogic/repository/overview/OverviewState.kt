/*
 * States the overview flow can report: a loading singleton, an error carrying AppXError, an
 * overview collection that may be null, and playout or schedule updates, each carrying
 * LiveContent.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview

import com.drarerex.android.radio10gold.businesslogic.model.LiveContent
import com.drarerex.android.repositories.models.AppXError
import com.drarerex.android.repositories.models.collections.OverviewCollectionModel

sealed class OverviewState {
    object LoadingState : OverviewState()

    data class ErrorState(val error: AppXError) : OverviewState()

    data class OverviewReceived(val overviewCollection: OverviewCollectionModel?) : OverviewState()

    data class PlayoutModelReceived(val liveContent: LiveContent) : OverviewState()

    data class ScheduleModelReceived(val liveContent: LiveContent) : OverviewState()
}
