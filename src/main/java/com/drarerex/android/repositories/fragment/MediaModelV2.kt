/*
 * Plain value holder for media, with id, source and uri all required.
 */
package com.drarerex.android.repositories.fragment

data class MediaModelV2 (
	val id: String,
	val source: String,
	val uri: String
)
