package com.drarerex.android.appx_connect.destinations.heos.model

import kotlinx.serialization.Serializable

/**
 * Pojo representing a player
 */
@Serializable
internal data class HeosPlayer (
    val pid: String? = null,
    val name: String? = null,
    val ip: String? = null,
    val mediaUrl: String? = null
)
