/*
 * Serializable subscription message whose id, type and payload must all be present and non-null.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSSubscription(
    val id: String,
    val type: AWSMessageType,
    val payload: AWSSubscriptionPayload
)
