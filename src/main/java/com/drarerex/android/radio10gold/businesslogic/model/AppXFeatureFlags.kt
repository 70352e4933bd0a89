/*
 * Serializable feature flags in which most boolean keys fall back to defaults when absent, and two
 * of them are read from snake_case JSON keys.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * logs has no default, so decoding fails when it is absent; subscriptions defaults to a
 * SubscriptionsFlags built from two true values.
 */
@Serializable
data class AppXFeatureFlags(
    @SerialName(value = "shows_on_air")
    val showsOnAir: Boolean = false,
    @SerialName(value = "triton_local_token")
    val tritonLocalToken: Boolean = false,
    val logs: FeatureFlagsLogs,
    val isConsentEnabled: Boolean = true,
    val isAdjustEnabled: Boolean = true,
    val isVodcastEnabled: Boolean = true,
    val isSalesforceEnabled: Boolean = true,
    val subscriptions: SubscriptionsFlags =
        SubscriptionsFlags(true, true),
    val isLiveVideoEnabled: Boolean = true,
    val isRandomSalesforceIdEnabled: Boolean = false,
)
