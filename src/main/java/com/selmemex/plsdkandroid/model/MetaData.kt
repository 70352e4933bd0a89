/*
 * Serializable metadata record; only integrationName is renamed, and it reads from the
 * integration_name key.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MetaData(
    val timestamp: Long?,
    val expiry_date: Long?,
    @SerialName("integration_name") val integrationName: String?
)
