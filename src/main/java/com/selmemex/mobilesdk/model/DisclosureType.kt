package com.selmemex.mobilesdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type of a disclosure entry.
 *
 * Values map to the `"type"` field in the JSON payload:
 * `"cookie"`, `"web"`, or `"app"`.
 */
@Serializable
enum class DisclosureType {
    /**
     * JSON carries lowercase names; decoding matches these strings, never the constant names.
     */
    @SerialName("cookie")
    COOKIE,
    @SerialName("web")
    WEB,
    @SerialName("app")
    APP,
}
