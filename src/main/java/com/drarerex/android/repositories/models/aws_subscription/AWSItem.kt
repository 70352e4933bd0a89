/*
 * Serializable item with required, non-null id, type and title strings.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSItem(
    val id: String,
    val type: String,
    val title: String
)
