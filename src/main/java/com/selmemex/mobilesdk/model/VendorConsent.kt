/*
 * Pairs a vendor id with a required consent flag; neither field has a default.
 */
package com.selmemex.mobilesdk.model

data class VendorConsent(
    val vendorId: Int,
    val hasConsent: Boolean
)
