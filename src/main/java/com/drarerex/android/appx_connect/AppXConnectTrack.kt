/*
 * Holds one playable item: slug, stream URIs, flags, metadata and monetization.
 */
package com.drarerex.android.appx_connect

data class AppXConnectTrack(
		val itemSlug: String,
		val streamURI: String,
		val hdStreamURI: String?,
		val isOnDemand: Boolean,
		val isHD: Boolean,
		val appXConnectMetadata: AppXConnectMetadata?,
		val monetization: String?
)
