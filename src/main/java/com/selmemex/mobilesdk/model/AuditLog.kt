/*
 * Pairs one LogData entry with a partition key for kotlinx serialization, under the JSON names
 * PartitionKey and Data.
 */
package com.selmemex.mobilesdk.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class AuditLog(
	@SerialName("PartitionKey")
	var partitionKey: String,
	@SerialName("Data")
	var `data`: LogData
)
