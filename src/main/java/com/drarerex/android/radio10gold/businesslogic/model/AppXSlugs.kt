/*
 * Holds four slug strings whose JSON keys match the property names; each defaults to empty, so
 * absent keys still decode.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

@Serializable
data class AppXSlugs(
    val navigationSlug: String = "",
    val defaultCollection: String = "",
    val carplayTabCollectionSlug: String = "",
    val mainStation: String = "",
)
