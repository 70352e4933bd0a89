/*
 * Serializable holder for one optional text value, null when input omits it.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class NoticeConfig(
    val resurfacingElaboration: String? = null
)
