/*
 * Serializable track model where only id is required. A missing artist name or title decodes as
 * null, and missing images decode as an empty list.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSTrack(
    val id: String,
    val artistName: String? = null,
    val title: String? = null,
    val images: List<AWSImage> = emptyList()
)
