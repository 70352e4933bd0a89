package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * type definitions for the ui config
 */

@Serializable
internal data class UiConfigTypes(
    var globalUiConfig: GlobalUIConfig? = null,
    var darkMode: UiConfig? = null,
    var normalMode: UiConfig? = null,
)
