/*
 * A pair of serializable switches with no defaults, so decoding needs both keys.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsFlags(
    val enabled: Boolean,
    val schedules: Boolean,
)
