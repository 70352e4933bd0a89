package com.selmemex.mobilesdk.model.tcfcommands

/**
 * Data class holding the publisher's consents, legitimate interests, custom purpose and restrictions.
 */

data class Publisher(
    val consents: Map<String, Boolean>,
    val legitimateInterests: Map<String, Boolean>,
    val customPurpose: PairConsents?,
    val restrictions: Map<String, Map<String, Int>?>,
)
