package com.drarerex.android.appx_connect

/**
 * Play state of the current device, as the devices report it and the listeners receive it.
 */
enum class AppXConnectPlayState {
    /**
     * Exactly one of these holds for the current device at a time.
     */
    LOADING,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED,
    ERROR
}
