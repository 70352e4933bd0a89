/*
 * Serializable authorization block holding a host and an API key.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AWSSubscriptionPayloadExtensionsAuthorization(
    val host: String,
    @SerialName("x-api-key")
    val xApiKey: String
)
