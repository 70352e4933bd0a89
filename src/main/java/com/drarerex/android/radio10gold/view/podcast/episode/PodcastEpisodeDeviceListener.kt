/*
 * Device listener for the episode page that reacts only to a device connecting, handing its device
 * type to the fragment to update the watch button's visibility. Found, lost and state-change
 * events are ignored.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.DeviceListener

class PodcastEpisodeDeviceListener(private val fragment: PodcastEpisodePageFragment) :
    DeviceListener {
    override fun onDeviceFound(device: AppXConnectDevice) {}
    override fun onDeviceLost(device: AppXConnectDevice) {}
    override fun onDeviceConnected(device: AppXConnectDevice) {
        val type: AppXConnectDeviceType = device.deviceType
        fragment.updateWatchButtonVisibility(type)
    }

    override fun onDeviceStateChanged(device: AppXConnectDevice) {}
}
