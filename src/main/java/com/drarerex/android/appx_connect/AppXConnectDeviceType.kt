package com.drarerex.android.appx_connect

/**
 * Kind of output device.
 */
enum class AppXConnectDeviceType {
    /**
     * This is the phone itself; the other three types are players reached over the network.
     */
    PHONE,
    CHROMECAST,
    HEOS,
    SONOS
}
