/*
 * Reports one milestone heartbeat. It sets the milestoneMinutes fixed at construction, a
 * "milestone" playback state and the incoming progress as position on the repository's analytics,
 * then tracks STREAM_HEARTBEAT. When called from scheduleMilestone, progress is 0 for live streams
 * and the connected player's position otherwise.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics

internal class MilestoneAnalyticsHandler(
    private val repository: PlaybackRepository,
    private val milestoneMinutes: Int,
) : Function1<Int, Unit> {

    override fun invoke(progress: Int) {
        val analytics = repository.analytics
        analytics.setState(DataStateKey.STREAM_MILESTONE_MINUTES, milestoneMinutes)
        analytics.setState(DataStateKey.PLAYER_PLAYBACK_STATE, "milestone")
        analytics.setPosition(progress)
        analytics.trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.STREAM_HEARTBEAT)

    }
}
