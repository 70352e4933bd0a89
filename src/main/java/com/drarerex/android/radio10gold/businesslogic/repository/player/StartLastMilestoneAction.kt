/*
 * Schedules the final milestone, minute 240 from milestoneMinutes, passing the model's live flag
 * so that scheduleMilestone picks the offset and the scheduler.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import com.drarerex.android.repositories.models.collection_items.GenericModel

internal class StartLastMilestoneAction(
    private val repository: PlaybackRepository,
    private val model: GenericModel,
) : Function0<Unit> {

    override fun invoke() {
        repository.scheduleMilestone(repository.milestoneMinutes.last(), model.isLiveContent())
    }
}
