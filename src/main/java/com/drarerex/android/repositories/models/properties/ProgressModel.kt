/*
 * Holds playback progress for one content item, filled directly or from a ProgressModelV2
 * fragment.
 */
package com.drarerex.android.repositories.models.properties

import androidx.annotation.Keep
import com.drarerex.android.repositories.fragment.ProgressModelV2

@Keep
data class ProgressModel(
    val id: String,
    val contentID: String?,
    val totalDuration: Int?,
    val currentProgress: Int?,
    val completed: Boolean? = null,
    var updatedAt: String? = null
) {
    /**
     * Maps contentLength to totalDuration and durationLength to currentProgress; the cast of
     * updatedAt throws if it holds a non-String value.
     */
    constructor(
        fragment: ProgressModelV2
    ): this(
        id = fragment.id,
        contentID = fragment.contentId,
        totalDuration = fragment.contentLength,
        currentProgress = fragment.durationLength,
        completed = fragment.completed,
        updatedAt = fragment.updatedAt as String?
    )
}
