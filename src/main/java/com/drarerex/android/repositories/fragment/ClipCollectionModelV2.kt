/*
 * Immutable shape for a clip collection: required title, slug and type, plus an optional nested
 * list of clips.
 */
package com.drarerex.android.repositories.fragment

data class ClipCollectionModelV2 (
	val title: String,
	val slug: String,
	val type: String,
	val getClips: ClipCollectionModelV2.GetClips?
) {
	data class GetClips(
		val clips: List<ClipCollectionModelV2.Clip?>?
	)
	data class Clip(
		val __typename: String,
		val clipModelOverviewV2: ClipModelOverviewV2
	)
}
