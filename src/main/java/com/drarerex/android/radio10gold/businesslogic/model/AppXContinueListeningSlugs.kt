/*
 * Wraps a list of slug strings, stored under the JSON key continue_listening_slugs.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If that key is absent, decoding yields an empty list.
 */
@Serializable
data class AppXContinueListeningSlugs(
    @SerialName(value = "continue_listening_slugs")
    val continueListeningSlugs: List<String> = mutableListOf(),
)
