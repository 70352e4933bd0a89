/*
 * Serializable button data holding a title and light, dark and border colour strings, each
 * defaulting to null.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoButton(
    val title: String? = null,
    val lightColor: String? = null,
    val darkColor: String? = null,
    val borderColor: String? = null
)
