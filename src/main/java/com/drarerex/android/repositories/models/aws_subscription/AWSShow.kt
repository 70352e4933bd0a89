/*
 * Serializable show record: id must be non-null, and images and media become empty lists when
 * their keys are absent.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSShow(
    val id: String,
    val title: String?,
    val images: List<AWSImage> = listOf(),
    val media: List<AWSMedia> = listOf(),
    val startTime: String?,
    val endTime: String?,
    val slug: String?,
    val broadcastStartDate: String?,
    val broadcastEndDate: String?
)
