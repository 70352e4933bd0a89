/*
 * Describes a force-update prompt with a minimum version string, message and button texts, and a
 * button URL.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so input missing any of them fails to decode.
 */
@Serializable
data class AppXForceUpdate(
    val minimumVersion: String,
    val messageText: String,
    val buttonText: String,
    val buttonUrl: String,
)
