/*
 * Models one log entry as a mutable serializable record of consent strings and device, app and
 * event details.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import qc.e_2

/**
 * Only four fields are non-null; the no-argument constructor leaves the rest null.
 */
@Serializable
data class LogData(
    var auditId: String,
    var deviceType: String?,
    var consentData: TCStringDataRequest?,
    var configVersion: Int?,
    var osFamily: String?,
    var consentString: String,
    var customConsentString: String,
    var libraryVersion: String?,
    var eventOrigin: String?,
    var appId: String?,
    var eventName: String?,
    var timestamp: Long
) {
    // Empty entry stamped with the current time.
    constructor() : this("", null, null, null, null, "", "", null, null, null, null, e_2.g().time)
}
