/*
 * Serializable image record whose type and uri default to null when absent.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSImage(
    val id: String?,
    val imageType: String? = null,
    val uri: String? = null
)
