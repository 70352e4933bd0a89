/*
 * Describes one vendor entry, read from snake_case JSON keys.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing always_on key gives false, but an explicit JSON null still gives null.
 */
@Serializable
data class AppXTCFVendor(@SerialName("category_id") val categoryId: String? = null,
                          @SerialName("scope") val scope: String? = null,
                          @SerialName("name") val vendorName: String? = null,
                          @SerialName("always_on") val alwaysOn: Boolean? = false)
