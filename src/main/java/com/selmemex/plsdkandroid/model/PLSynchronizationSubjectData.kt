/*
 * Carries one synchronization payload: API key, optional timestamp, identifying field and value,
 * and JSON data; the value, typed Any, is serialized through a contextual serializer.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class PLSynchronizationSubjectData(
    val apiKey: String,
    val timestamp: Long?,
    var identifyingField: String?,
    @Contextual val identifyingValue: Any,
    var data: Map<String, JsonElement>,
)
