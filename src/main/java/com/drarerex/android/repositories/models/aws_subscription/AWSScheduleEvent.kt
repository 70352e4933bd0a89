/*
 * Serializable event with an optional slug and schedule, each null when its key is absent.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSScheduleEvent(
    val slug: String? = null,
    val schedule: AWSSchedule? = null
)
