/*
 * Serializable request that picks a subject by a field name and value; `identifyingValue` is
 * `@Contextual Any`, so serializing it needs a contextual serializer registered for `Any`.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PLGetSubjectDataRequest(
    val apiKey: String,
    val identifyingField: String,
    val identifyingValue: @Contextual Any,
    val timestamp: Long? = null
)
