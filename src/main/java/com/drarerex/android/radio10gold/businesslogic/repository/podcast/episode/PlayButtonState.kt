package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode

/**
 * What an episode's play button offers.
 */
enum class PlayButtonState {
    /**
     * This is a distinct type from PodcastPlayButtonState, and values of one do not convert to the
     * other.
     */
    PLAY,
    PAUSE,
    CONTINUE_LISTENING
}
