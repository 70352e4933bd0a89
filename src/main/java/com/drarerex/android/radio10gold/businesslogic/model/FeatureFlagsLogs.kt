/*
 * Serializable pair of mutable log flags for player and service, each false when absent.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlagsLogs(
    var player: Boolean = false,
    var service: Boolean = false
)
