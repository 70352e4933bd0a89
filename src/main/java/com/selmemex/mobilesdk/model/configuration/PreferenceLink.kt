/*
 * Serializable settings of optional flag, text and numeric fields; every field defaults to null
 * when input omits it.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceLink(
    val enabled: Boolean? = null,
    val apiKey: String? = null,
    val identifyingField: String? = null,
    val consentTriggerVersion: Long? = null,
    val timeoutValue: Long? = null,
    val timeoutOption: String? = null
)
