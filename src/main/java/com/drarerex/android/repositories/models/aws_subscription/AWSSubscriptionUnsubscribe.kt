/*
 * Serializable model pairing an id with a message type.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSSubscriptionUnsubscribe(
    val id: String,
    val type: AWSMessageType
)
