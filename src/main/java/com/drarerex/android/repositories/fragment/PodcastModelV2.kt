/*
 * Holds a parsed podcast. id, type, title, slug and sortType are required, author and description
 * may be null, and the nested lists and objects may each be null.
 */
package com.drarerex.android.repositories.fragment

data class PodcastModelV2 (
	val id: String,
	val type: String,
	val title: String,
	val author: String?,
	val description: String?,
	val slug: String,
	val sortType: String,
	val getClips: PodcastModelV2.GetClips?,
	val images: List<PodcastModelV2.Image?>?,
	val config: List<PodcastModelV2.Config?>?,
	val userPreference: PodcastModelV2.UserPreference?,
	val options: List<String?>?
) {
	data class GetClips(
		val clips: List<PodcastModelV2.Clip?>?
	)
	/**
	 * Pairs __typename with a ClipModelV2, which PodcastClipAdapter reads from the same JSON
	 * object.
	 */
	data class Clip(
		val __typename: String,
		val clipModelV2: ClipModelV2
	)
	data class Image(
		val __typename: String,
		val imageModelV2: ImageModelV2
	)
	data class Config(
		val __typename: String,
		val configModelV2: ConfigModelV2
	)
	data class UserPreference(
		val __typename: String,
		val userPreferenceModelV2: UserPreferenceModelV2
	)
}
