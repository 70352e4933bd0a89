/*
 * Maps the capitalized JSON keys SequenceNumber and ShardId onto nullable string properties, so
 * either value may be JSON null.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LogResponse(
    @SerialName(value = "SequenceNumber")
    val sequenceNumber: String?,
    @SerialName(value = "ShardId")
    val shardId: String?
)
