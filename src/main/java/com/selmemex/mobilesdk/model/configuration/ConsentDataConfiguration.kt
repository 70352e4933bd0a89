/*
 * Holds optional, serializable consent-data settings; isValid first checks each non-null publisher
 * restriction, then requires positive vendor ids.
 */
package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import kotlinx.serialization.Serializable

/**
 * Consent Data configuration advaced settings.
 */
@Serializable
data class ConsentDataConfiguration(
    val vendors: Set<Int>? = null,
    val handleLegIntOnAcceptAndDenyAll: Boolean? = null,
    val purposeOneTreatment: Boolean? = null,
    val publisherCC: String? = null,
    val lockedPurposesPerVendor: List<LockedVendorPurpose>? = null,
    val publisher: PublisherConfiguration? = null,
    var publisherRestrictions: Set<PublisherRestrictionEntry?>? = null,
) {
    /**
     * Verifies if vendors and publisherRestrictions - if present - are valid
     */
    fun isValid(): Boolean {
        // Null entries are skipped, and a null set skips this loop entirely.
        publisherRestrictions?.forEach { restriction ->
            if (restriction != null && !restriction.isValid()) return false
        }
        // A null vendor set is invalid; an empty set passes, while {3, 0} fails.
        return vendors?.all { it > 0 } ?: false
    }
}
