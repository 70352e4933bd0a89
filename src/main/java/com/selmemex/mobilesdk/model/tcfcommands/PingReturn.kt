package com.selmemex.mobilesdk.model.tcfcommands

/**
 * Data class representing the object returned by the ping command.
 */

data class PingReturn (
    val gdprApplies: Boolean?,
    val cmpLoaded: Boolean,
    val cmpStatus: String?,
    val displayStatus: String?,
    val apiVersion: String?,
    val cmpVersion: Int?,
    val cmpId: Int?,
    val gvlVersion: Int?,
    val tcfPolicyVersion: Int?,
)
