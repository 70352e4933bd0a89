/*
 * Serializable message carrying only a required AWSMessageType type field.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSInitConnection(
    val type: AWSMessageType
)
