/*
 * Serializable model wrapping a single nullable integer limit for HTTP GET.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class Overflow(val httpGetLimit: Int?)
