package com.drarerex.android.appx_connect

/**
 * Connection state of a device, as the player publishes it with the device.
 */
enum class AppXConnectDeviceConnection {
    /**
     * CONNECTING and DISCONNECTING sit between the two settled states, CONNECTED and DISCONNECTED.
     */
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
