/*
 * Callback through which discovery hands each found device to a listener.
 */
package com.drarerex.android.appx_connect

interface DeviceFoundListener {
	fun onDeviceFound2(device: AppXConnectDevice)
}
