/*
 * Root document pairing a version string with the vendor table.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both keys are required.
 */
@Serializable
data class AppXTCFVendors(val version: String,
                           val vendors: AppXTCFJSONVendor)
