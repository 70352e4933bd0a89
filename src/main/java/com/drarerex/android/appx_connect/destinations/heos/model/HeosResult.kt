package com.drarerex.android.appx_connect.destinations.heos.model

import kotlinx.serialization.Serializable

/**
 * Pojo representing response from device
 */
@Serializable
internal data class HeosResult (
    var command: String? = null,
    var result: String? = null,
    var message: String? = null
)
