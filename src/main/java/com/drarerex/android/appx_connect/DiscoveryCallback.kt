package com.drarerex.android.appx_connect

/**
 * Called once per discovery report, so the same device can be delivered more than once.
 */
interface DiscoveryCallback {
    /**
     * Device discovered.
     * @param device The discovered device.
     */
    fun onDeviceDiscovered(device: AppXConnectDevice)
}
