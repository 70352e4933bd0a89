/*
 * Ties a vendor id to optional purpose and special-feature id sets, which are null rather than
 * empty when omitted.
 */
package com.selmemex.mobilesdk.model

data class VendorData(
    val vendorId: Int,
    val purposesIds: Set<Int>? = null,
    val specialFeaturesIds: Set<Int>? = null
)
