/*
 * Serializable model pairing a string data field with an extensions object.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSSubscriptionPayload(
    val data: String,
    val extensions: AWSSubscriptionPayloadExtensions
)
