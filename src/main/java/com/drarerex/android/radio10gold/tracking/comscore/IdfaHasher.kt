/*
 * Hashes an IDFA with MD5 and writes the digest, as 32 lowercase hex digits, into the shared
 * ComScoreParams map under nb_idfa.
 */
package com.drarerex.android.radio10gold.tracking.comscore

import com.drarerex.android.radio10gold.tracking.ByteHexFormatter
import java.security.MessageDigest

internal class IdfaHasher(private val store: ComScoreParams) : (String) -> Unit {

    override fun invoke(idfa: String) {
        // A repeat call replaces the earlier hash.
        store.params[AppXComScoreKey.IDFA.key] = MessageDigest.getInstance("MD5")
            .digest(idfa.toByteArray())
            .joinToString("", transform = ByteHexFormatter)
    }
}
