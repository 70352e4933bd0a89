/*
 * Serializable embed player payload whose event, frame name and type are each optional.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

/**
 * Each absent key decodes as null.
 */
@Serializable
data class EmbedPlayer(val event: Event? = null,
                        val frameName: String? = null,
                        val type: String? = null)
