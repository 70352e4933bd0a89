/*
 * Holds a collection's title, type and slug, with optional lists of images and config entries.
 * Each entry pairs a __typename with its fragment model.
 */
package com.drarerex.android.repositories.fragment

data class OverviewCollectionModelV2 (
    val title: String,
    val type: String,
    val slug: String,
    val images: List<OverviewImage?>?,
    val config: List<OverviewConfig?>?,
)
{
    data class OverviewConfig (
        val typename: String,
        val configModelV2 : ConfigModelV2
    )
    {
        /**
         * Prints the field as __typename, the JSON name, instead of the property name typename.
         */
        override fun toString(): String = "Config(__typename=$typename, configModelV2=$configModelV2)"
    }
    data class OverviewImage (
        val typename: String,
        val imageModelV2 : ImageModelV2
    )
    {
        override fun toString(): String = "Image(__typename=$typename, imageModelV2=$imageModelV2)"
    }
}
