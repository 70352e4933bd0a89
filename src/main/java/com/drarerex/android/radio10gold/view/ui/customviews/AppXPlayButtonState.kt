package com.drarerex.android.radio10gold.view.ui.customviews

/**
 * What an AppXPlayButton shows: the action a tap gives (play, pause, stop), loading, or error.
 */
enum class AppXPlayButtonState {
    /**
     * PLAY, PAUSE and STOP name the action a tap gives, not what is playing now.
     */
    PLAY,
    PAUSE,
    STOP,
    LOADING,
    ERROR
}
