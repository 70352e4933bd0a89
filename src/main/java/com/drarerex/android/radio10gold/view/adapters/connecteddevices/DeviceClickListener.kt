/*
 * On a tap, looks up the device at the captured position in the adapter's list and passes it to
 * the holder's selection listener.
 */
package com.drarerex.android.radio10gold.view.adapters.connecteddevices

import android.view.View

class DeviceClickListener(
    private val position: Int,
    val viewHolder: ConnectedDeviceViewHolder,
    val adapter: ConnectedDevicesAdapter,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clickedDevice = adapter.connectedDevicesList[position]
        viewHolder.listener.selectDevice(clickedDevice)
    }

}
