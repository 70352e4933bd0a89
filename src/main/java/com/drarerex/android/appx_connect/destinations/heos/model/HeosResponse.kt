package com.drarerex.android.appx_connect.destinations.heos.model

import kotlinx.serialization.Serializable

/**
 *  Model for HEOS response
 */
@Serializable
internal data class HeosResponse (
    val heos: HeosResult? = null,
    val payload: List<HeosPlayer> = emptyList()
)
