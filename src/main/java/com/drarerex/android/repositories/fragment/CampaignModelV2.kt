/*
 * Holds a campaign as parsed from JSON, with image and config entries each pairing a __typename
 * with the fragment model read from the same object.
 */
package com.drarerex.android.repositories.fragment

data class CampaignModelV2(
    val id: String,
    val title: String,
    val uri: String,
    val images: List<Image?>?,
    val config: List<Config?>?,
    val dynamicPopupJson: Any?,
    val options: List<String?>?,
) {
    data class Image(
        val __typename: String,
        val imageModelV2: ImageModelV2,
    )

    data class Config(
        val __typename: String,
        val configModelV2: ConfigModelV2,
    )
}
