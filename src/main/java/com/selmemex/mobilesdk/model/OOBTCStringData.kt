/*
 * Serializable model holding one nullable integer set; duplicate values collapse on decode.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class OOBTCStringData(val vendorsAllowed: Set<Int>?)
