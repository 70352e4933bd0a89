/*
 * Serializable media record; id, source and uri are nullable but have no defaults.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSMedia(
    val id: String?,
    val source: String?,
    val uri: String?
)
