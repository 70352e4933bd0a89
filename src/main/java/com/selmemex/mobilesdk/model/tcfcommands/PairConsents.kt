package com.selmemex.mobilesdk.model.tcfcommands

/**
 * Pair consents
 *
 * @property consents Consents
 * @property legitimateInterests Legitimate interests
 */
class PairConsents(val consents: MutableMap<String, Boolean>, val legitimateInterests: MutableMap<String, Boolean>)
