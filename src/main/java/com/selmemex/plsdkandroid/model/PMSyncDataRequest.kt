/*
 * Bundles the API key, subject identifier and extra data for a sync; the timestamp may be omitted.
 */
package com.selmemex.plsdkandroid.model

data class PMSyncDataRequest(
    val apiKey: String,
    val identifyingField: String,
    val identifyingValue: Any,
    val additionalData: Map<String, Any>?,
    val timestamp: Long? = null
)
