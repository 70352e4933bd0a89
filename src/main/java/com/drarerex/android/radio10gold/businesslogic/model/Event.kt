/*
 * Holds one player event decoded with kotlinx serialization; every field is nullable and defaults
 * to null, so missing keys decode as null instead of failing.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

@Serializable
data class Event(
    val currentTime: Double? = null,
    val duration: Double? = null,
    val metadata: Metadata? = null,
    val position: Double? = null,
    val seekRange: SeekRange? = null,
    val type: String? = null,
    val viewable: Int? = null
)
