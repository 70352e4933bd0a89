/*
 * Describes one publisher restriction (a purpose, a restriction type and a set of vendor ids) and
 * checks whether its values are usable. Serialization reads and writes the vendor set under the
 * restrictedVendors key.
 */
package com.selmemex.mobilesdk.tcstring.core

import com.selmemex.mobilesdk.model.PubRestrictionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublisherRestrictionEntry(
    val purposeId: Int? = null,
    val restrictionType: Int? = null,
    @SerialName("restrictedVendors")
    val vendors: Set<Int>? = null
) {
    fun isValid() = run {
        when {
            // A missing field makes the entry invalid. Otherwise the type must lie between the
            // NOT_ALLOWED and UNDEFINED values inclusive, and the purpose id and every vendor id
            // must be positive. An empty vendor set therefore passes.
            purposeId == null || restrictionType == null || vendors == null -> false
            else -> restrictionType >= PubRestrictionType.NOT_ALLOWED.value &&
                    restrictionType <= PubRestrictionType.UNDEFINED.value &&
                    purposeId > 0 &&
                    vendors.all { it > 0 }
        }
    }
}
