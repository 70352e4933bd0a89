/*
 * Holds four optional delay values, serialized under their own property names; absent keys decode
 * as null.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
internal data class Delay(
    val accept: Long? = null,
    val reject: Long? = null,
    val vendorChange: Long? = null,
    val configChange: Long? = null
)
