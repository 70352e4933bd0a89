/*
 * Callback contract for receiving a new podcast play button state.
 */
package com.drarerex.android.radio10gold.view.podcast

import com.drarerex.android.radio10gold.businesslogic.repository.podcast.PodcastPlayButtonState

interface PlayButtonStateListener {
    fun onPlayButtonStateChanged(state: PodcastPlayButtonState)
}
