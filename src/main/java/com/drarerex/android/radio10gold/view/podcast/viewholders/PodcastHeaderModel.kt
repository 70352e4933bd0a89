/*
 * Holds the podcast page header's display values: nullable title, author, image and description,
 * plus a play button state. Equality and hashing use every field, so two models are equal exactly
 * when all five values match.
 */
package com.drarerex.android.radio10gold.view.podcast.viewholders

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState

class PodcastHeaderModel(
    val title: String?,
    val author: String?,
    val image: String?,
    val description: String?,
    var playButtonState: PodcastPlayButtonState,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastHeaderModel) return false

        if (title != other.title) return false
        if (author != other.author) return false
        if (image != other.image) return false
        if (description != other.description) return false
        if (playButtonState != other.playButtonState) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0; each later step multiplies the running result by 31 before adding
        // the next field's hash.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // No null fallback is needed here because the state is non-null.
        result = 31 * result + playButtonState.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderModel(title=$title, author=$author, image=$image, description=$description, playButtonState=$playButtonState)"
    }
}
