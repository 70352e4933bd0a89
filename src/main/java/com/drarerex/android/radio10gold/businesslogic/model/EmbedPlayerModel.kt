/*
 * Wraps an EmbedPlayer for kotlinx serialization, mapping the JSON key "__embedPlayer" to
 * embedPlayer; the field has no default, so decoding fails when that key is absent.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmbedPlayerModel(
    @SerialName("__embedPlayer")
    val embedPlayer: EmbedPlayer
)
