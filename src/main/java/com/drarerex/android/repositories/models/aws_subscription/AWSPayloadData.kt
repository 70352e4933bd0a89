/*
 * Serializable event data holding a playout event and a schedule event, each nullable and
 * defaulting to null.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSPayloadData(
    val playoutEvent: AWSPlayoutEvent? = null,
    val scheduleEvent: AWSScheduleEvent? = null
)
