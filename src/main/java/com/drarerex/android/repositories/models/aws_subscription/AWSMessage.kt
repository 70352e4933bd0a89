/*
 * Serializable message with an id, type and payload, all nullable and defaulting to null.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSMessage(
    val id: String? = null,
    val type: AWSMessageType? = null,
    val payload: AWSPayload? = null,
)
