/*
 * Serializable wrapper around a nullable getPlayouts value that defaults to null when absent.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSPlayoutEvent(
    val getPlayouts: AWSGetPlayouts? = null
)
