/*
 * Serializable set of caching lifetimes, one Long per content kind; each key missing from decoded
 * data falls back to its default.
 */
package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

/**
 * Defaults span from favoritesCollection's 15, the smallest, to user's 86400, the largest, with
 * searchCollection at 1800 and overviewCollection at 28800.
 */
@Serializable
data class JRCCachingTTL(
    val user: Long = 86400,
    val podcast: Long = 3600,
    val podcastCollection: Long = 3600,
    val showCollection: Long = 3600,
    val searchCollection: Long = 1800,
    val tagCollection: Long = 7200,
    val stationCollection: Long = 7200,
    val overviewCollection: Long = 28800,
    val favoritesCollection: Long = 15,
)
