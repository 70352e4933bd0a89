/*
 * Listens for device events and reacts only when a device connects, asking the adapter to restyle
 * the given button by that device's type; found, lost and state-change events are ignored.
 */
package com.drarerex.android.radio10gold.view.adapters.player

import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.DeviceListener
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButton

class DeviceConnectListener(val callingAdapter: PlayerAdapter2, val callingButton: AppXButton) :
    DeviceListener {
    override fun onDeviceFound(device: AppXConnectDevice) {
        //nothing
    }

    override fun onDeviceConnected(device: AppXConnectDevice) {
        callingAdapter.styleKijkButton(device.deviceType, callingButton)
    }

    override fun onDeviceLost(device: AppXConnectDevice) {
        //nothing
    }

    override fun onDeviceStateChanged(device: AppXConnectDevice) {
        //nothing
    }
}
