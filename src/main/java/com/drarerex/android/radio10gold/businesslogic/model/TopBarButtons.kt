/*
 * Which top bar buttons show; each field defaults to false, so a missing key decodes as false.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

@Serializable
data class TopBarButtons(
    val contactStudio: Boolean = false,
    val showFirstButton: Boolean = false,
    val showSecondButton: Boolean = false,
)
