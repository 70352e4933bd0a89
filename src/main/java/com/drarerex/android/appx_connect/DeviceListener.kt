package com.drarerex.android.appx_connect

/**
 * Connection lifecycle callbacks for a device; the manager ignores found and lost events and
 * handles connected ones.
 */
interface DeviceListener {
    /**
     * Device found.
     * @param device The found device.
     */
    fun onDeviceFound(device: AppXConnectDevice)

    /**
     * Device lost.
     * @param device The lost device.
     */
    fun onDeviceLost(device: AppXConnectDevice)

    /**
     * Device connected.
     * @param device The connected device.
     */
    fun onDeviceConnected(device: AppXConnectDevice)

    /**
     * Device state changed.
     * @param device The device with state changed.
     */
    fun onDeviceStateChanged(device: AppXConnectDevice)
}
