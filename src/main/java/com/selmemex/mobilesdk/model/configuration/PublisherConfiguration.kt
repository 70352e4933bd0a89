/*
 * Holds publisher settings: an enabled flag, integer ID lists, a name and a policy URL.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, since each property defaults to null.
 */
@Serializable
internal data class PublisherConfiguration(
    val enabled: Boolean? = null,
    val purposes: List<Int>? = null,
    val legIntPurposes: List<Int>? = null,
    val lockedPurposes: List<Int>? = null,
    val specialPurposes: List<Int>? = null,
    val features: List<Int>? = null,
    val name: String? = null,
    val policyUrl: String? = null
)
