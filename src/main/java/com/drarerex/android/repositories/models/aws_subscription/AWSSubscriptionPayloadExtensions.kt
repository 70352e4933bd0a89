/*
 * Serializable wrapper that places the authorization object under an extensions field.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSSubscriptionPayloadExtensions(
    val authorization: AWSSubscriptionPayloadExtensionsAuthorization
)
