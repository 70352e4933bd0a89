/*
 * Holds one schedule slot, a show with broadcast start and end, converted from a ScheduleModelV2
 * fragment.
 */
package com.drarerex.android.repositories.models.properties

import com.drarerex.android.repositories.fragment.ScheduleModelV2
import com.drarerex.android.repositories.models.collection_items.ShowModel

data class ScheduleModel(
    val id: String?,
    val broadcastStartDate: String?,
    val broadcastEndDate: String?,
    val show: ShowModel?

): PropertyModel {
    /**
     * toString() never returns null, so both date fields are non-null when built here, and the
     * show is always wrapped.
     */
    constructor(
        fragment: ScheduleModelV2
    ) : this(
        id = fragment.id,
        broadcastStartDate = fragment.broadcastStartDate.toString(),
        broadcastEndDate = fragment.broadcastEndDate.toString(),
        show = ShowModel(fragment.show.showModelV2),
    )
}
