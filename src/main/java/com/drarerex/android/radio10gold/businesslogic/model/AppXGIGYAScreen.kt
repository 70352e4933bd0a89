/*
 * Describes one screen as three required strings (screen set, start screen and language), with
 * language read from JSON key lang.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppXGIGYAScreen(
    val screenSet: String,
    val startScreen: String,
    @SerialName("lang")
    val language: String,
)
