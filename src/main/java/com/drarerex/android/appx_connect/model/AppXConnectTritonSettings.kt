/*
 * Holds optional settings for the audio player SDK, with every field defaulting to null. Equality
 * and hashing are written by hand so that the ttag array is compared by its content rather than by
 * reference.
 */
package com.drarerex.android.appx_connect.model

data class AppXConnectTritonSettings(
    val broadcasterName: String? = null,
    val consentString: String? = null,
    val ttag: Array<String>? = null,
    val distKey: String? = null,
    val tokenKey: String? = null,
    val tokenID: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppXConnectTritonSettings) return false

        if (broadcasterName != other.broadcasterName) return false
        if (consentString != other.consentString) return false
        // contentEquals treats two null arrays as equal, and a null array as unequal to a non-null
        // one.
        if (!(ttag contentEquals other.ttag)) return false
        if (distKey != other.distKey) return false
        if (tokenKey != other.tokenKey) return false
        return tokenID == other.tokenID
    }

    override fun hashCode(): Int {
        var result = broadcasterName?.hashCode() ?: 0
        result = 31 * result + (consentString?.hashCode() ?: 0)
        // contentHashCode makes arrays with the same elements hash alike, which keeps hashCode
        // consistent with equals.
        result = 31 * result + (ttag?.contentHashCode() ?: 0)
        result = 31 * result + (distKey?.hashCode() ?: 0)
        result = 31 * result + (tokenKey?.hashCode() ?: 0)
        result = 31 * result + (tokenID?.hashCode() ?: 0)
        return result
    }
}
