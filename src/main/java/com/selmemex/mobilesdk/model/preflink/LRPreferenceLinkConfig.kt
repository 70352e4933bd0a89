/*
 * Plain holder for an identifying value and optional extra key-value data.
 */
package com.selmemex.mobilesdk.model.preflink

internal data class LRPreferenceLinkConfig(
    var identifyingValue: Any? = null,
    var additionalData: HashMap<String, Any>? = null,
)
