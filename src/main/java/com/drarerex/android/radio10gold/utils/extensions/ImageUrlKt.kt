package com.drarerex.android.radio10gold.utils.extensions

import com.drarerex.android.repositories.models.properties.ImageModel
import com.drarerex.android.repositories.models.properties.ImageType

/**
 * The URL of the first image of the given type, or null when the list is null or has none.
 */
fun findImageUrl(images: List<ImageModel>?, type: ImageType): String? =
    images?.firstOrNull { it.type == type }?.url

/**
 * The URL of the first image of the given type, asked for at its lowest quality (small tiles), or
 * null when there is none.
 */
fun List<ImageModel>?.getImageLowestQuality(type: ImageType): String? =
    findImageUrl(this, type)
