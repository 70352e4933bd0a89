/*
 * Serializable schedule holding optional broadcast start and end strings and an optional show.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSSchedule(
    val id: String?,
    val broadcastStartDate: String?,
    val broadcastEndDate: String?,
    val show: AWSShow?
)
