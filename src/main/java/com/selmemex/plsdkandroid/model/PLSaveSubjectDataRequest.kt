/*
 * Serializable request that carries a subject's data as raw JSON elements keyed by name, along
 * with an API key and the field that identifies the subject.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * `timeStamp` is written and read under the JSON key "timestamp"; it has no default, so callers
 * must pass it, even as null.
 */
@Serializable
data class PLSaveSubjectDataRequest(
    val data: Map<String, JsonElement>,
    val apiKey: String,
    val identifyingField: String,
    @SerialName("timestamp") val timeStamp: Long?
)
