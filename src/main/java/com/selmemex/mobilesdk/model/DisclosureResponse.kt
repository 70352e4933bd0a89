package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * Top-level response wrapper holding a list of disclosures.
 */
@Serializable
data class DisclosureResponse(
    val disclosures: List<Disclosure?>?,
)
