/*
 * Mutable vendor disclosure list that kotlinx.serialization can read and write; fields missing
 * from input fall back to 0 or null.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class VendorDisclosureData(
    var id: Int = 0,
    var vendorId: Int? = null,
    var content: MutableList<Disclosure>? = null
)
