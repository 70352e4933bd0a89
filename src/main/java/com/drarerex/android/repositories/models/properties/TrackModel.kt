/*
 * Holds a track's id, artist, title and image list.
 */
package com.drarerex.android.repositories.models.properties

data class TrackModel(
    val id: String,
    val artistName: String?,
    val title: String?,
    val images: List<ImageModel>
)
