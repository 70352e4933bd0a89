/*
 * Groups two slugs with a playout model and a schedule model for live content, all nullable, so
 * any part may be missing.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import com.drarerex.android.repositories.models.properties.ScheduleModel

data class LiveContent(
    val slug: String?,
    val collectionsSlug: String?,
    val playoutModel: PlayoutModel?,
    val scheduleModel: ScheduleModel?
)
