/*
 * Holds an image's id, imageType and uri, all required non-null strings.
 */
package com.drarerex.android.repositories.fragment

data class ImageModelV2(
    val id: String,
    val imageType: String,
    val uri: String
)
