/*
 * Holds one entry's type, name and numeric id, each nullable and defaulting to null.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
internal data class StacksAndPurposes(
    val type: String? = null,
    val name: String? = null,
    val id: Int? = null
)
