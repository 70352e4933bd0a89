package com.drarerex.android.radio10gold.businesslogic.repository.podcast

/**
 * What a podcast's play button offers.
 */
enum class PodcastPlayButtonState {
    /**
     * This has the same values as the episode-level PlayButtonState but is a distinct type.
     */
    PLAY,
    PAUSE,
    CONTINUE_LISTENING
}
