/*
 * Serializable payload holding an optional connection timeout in milliseconds and optional event
 * data.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSPayload(
    val connectionTimeoutMs: Int? = null,
    val data: AWSPayloadData? = null
)
