package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * Represents a disclosure entry.
 *
 * Disclosures describe cookies or storage identifiers,
 * along with metadata like maximum age and purpose associations.
 */
@Serializable
data class Disclosure(
    /** Name of the cookie or storage identifier. */
    val identifier: String? = null,

    /** Type of disclosure: "cookie", "web", or "app". */
    val type: DisclosureType? = null,

    /** Maximum storage duration in seconds. */
    val maxAgeSeconds: Long? = null,

    /** Domain associated with the disclosure. */
    val domain: String? = null,

    /** Purpose IDs associated with this disclosure. */
    val purposes: List<Int>? = null,
)
