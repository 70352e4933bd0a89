/*
 * Holds a serializable playout list that decodes as empty when absent.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSGetPlayouts(
    val playouts: List<AWSPlayout> = emptyList()
)
