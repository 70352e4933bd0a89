/*
 * Serializable model of four independent nullable integer sets covering standard and custom
 * purposes.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class PublisherTCStringData(
    val purposesAllowed: Set<Int>?,
    val purposesLIAllowed: Set<Int>?,
    val customPurposesAllowed: Set<Int>?,
    val customPurposesLIAllowed: Set<Int>?
)
