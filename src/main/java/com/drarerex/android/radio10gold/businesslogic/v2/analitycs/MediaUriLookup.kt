package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.repositories.models.properties.MediaModel
import com.drarerex.android.repositories.models.properties.MediaSource

/**
 * Uri of the first media entry with the given source, or null when there is none.
 */
fun List<MediaModel>?.findUri(source: MediaSource): String? =
    this?.firstOrNull { it.source == source }?.uri
