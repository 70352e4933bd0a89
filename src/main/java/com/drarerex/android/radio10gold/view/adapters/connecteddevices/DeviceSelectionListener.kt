/*
 * Reports a tapped device and supplies the active device id for row highlighting.
 */
package com.drarerex.android.radio10gold.view.adapters.connecteddevices

import com.drarerex.android.appx_connect.AppXConnectDevice

interface DeviceSelectionListener {
    fun selectDevice(device: AppXConnectDevice)
    fun getSelectedDeviceId(): String?
}
