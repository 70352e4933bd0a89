/*
 * Optional track details for display and playback; getPosition falls back to totalDuration.
 */
package com.drarerex.android.appx_connect

data class AppXConnectMetadata(
    val contentType: String? = null,
    val stationSlug: String? = null,
    val startPosition: Int? = null,
    val totalDuration: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val albumArtURI: String? = null
)
