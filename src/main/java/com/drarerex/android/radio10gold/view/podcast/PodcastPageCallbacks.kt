/*
 * Callbacks to open a podcast's episodes by slug, expand the header, or pick a position.
 */
package com.drarerex.android.radio10gold.view.podcast

interface PodcastPageCallbacks {

    fun openPodcastEpisodes(slug: String, latestEpisode: Boolean, position: Int?)

    fun setHeaderExpanded(set: Boolean)

    fun onEpisodeSelected(position: Int)
}
