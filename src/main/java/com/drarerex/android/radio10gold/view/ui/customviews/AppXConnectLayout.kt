/*
 * Shows which device playback is connected to, as an icon plus a label, inflating its layout once
 * in init and keeping the binding for later updates. updateState picks the look from the device
 * type and connection state and records what it showed in the state field. setExpandedMode and
 * setContentDescription switch visibility and accessibility text between the expanded and mini
 * player.
 */
package com.drarerex.android.radio10gold.view.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import androidx.core.content.ContextCompat
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.radio10gold.databinding.UiCompomnentConnectedDevicesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R

class AppXConnectLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    val binding: UiCompomnentConnectedDevicesBinding
    /**
     * Holds the look last applied; only updateState and setActiveState write it.
     */
    var state: AppXConnectDeviceConnection = AppXConnectDeviceConnection.CONNECTED

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because inflate is called with attachToRoot false, the view must be added by hand before
        // it is bound.
        val view = layoutInflater.inflate(R.layout.ui_compomnent_connected_devices, this, false)
        addView(view)
        binding = UiCompomnentConnectedDevicesBinding.bind(view)
    }

    /**
     * A PHONE device wins over the passed state and shows the idle look without touching the
     * label. For a null or other device, CONNECTING shows the connecting text, CONNECTED shows the
     * active look with the device name, and any other state leaves both the view and the field
     * unchanged.
     */
    fun updateState(state: AppXConnectDeviceConnection, device: AppXConnectDevice?) {
        when (device?.deviceType) {
            AppXConnectDeviceType.PHONE -> {
                // The parameter shadows the field, so this.state is needed to record the shown
                // look.
                this.state = AppXConnectDeviceConnection.CONNECTED
                binding.tvConnectedDevices.setTextColor(ContextCompat.getColor(context, R.color.primary_text_1))
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_connected_devices)
                binding.ivConnectedDevices.setImageDrawable(drawable)
            }

            else -> when (state) {
                AppXConnectDeviceConnection.CONNECTING -> {
                    this.state = AppXConnectDeviceConnection.CONNECTING
                    binding.tvConnectedDevices.setTextColor(ContextCompat.getColor(context, R.color.primary_text_1))
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_connected_devices)
                    binding.ivConnectedDevices.setImageDrawable(drawable)
                    val text = context.getString(R.string.connecting)
                    binding.tvConnectedDevices.text = text
                }
                AppXConnectDeviceConnection.CONNECTED -> {
                    // device may be null here, in which case the label gets a null name and shows
                    // no text.
                    setActiveState(device?.name)
                }
                else -> Unit
            }
        }
    }

    private fun setActiveState(deviceName: String?) {
        state = AppXConnectDeviceConnection.CONNECTED
        binding.tvConnectedDevices.setTextColor(ContextCompat.getColor(context, R.color.expanded_player_actions))
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_connected_devices_active)
        binding.ivConnectedDevices.setImageDrawable(drawable)
        binding.tvConnectedDevices.text = deviceName
    }

    /**
     * With false, only the icon description switches to the mini-player text; the label keeps
     * whatever description it had.
     */
    fun setContentDescription(value: Boolean) {
        if (value) {
            ContentDescriptions.set(binding.ivConnectedDevices, R.string.imgConnectedDevicesExpandedPlayer, null)
            ContentDescriptions.set(binding.tvConnectedDevices, R.string.btnConnectedDevicesExpandedPlayer, null)
        } else {
            ContentDescriptions.set(binding.ivConnectedDevices, R.string.imgConnectedDevicesMiniPlayer, null)
        }
    }

    /**
     * Visibility changes are posted to the main dispatcher and may apply after this call returns,
     * while the content descriptions are set at once. Collapsing hides only the label and leaves
     * the icon as it was.
     */
    fun setExpandedMode(value: Boolean) {
        if (value) {
            val views = arrayOf<View>(binding.ivConnectedDevices, binding.tvConnectedDevices)
            // Visibility changes run on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                views.forEach { it.visibility = View.VISIBLE }
            }
            ContentDescriptions.set(binding.ivConnectedDevices, R.string.imgConnectedDevicesExpandedPlayer, null)
            ContentDescriptions.set(binding.tvConnectedDevices, R.string.btnConnectedDevicesExpandedPlayer, null)
        } else {
            val views = arrayOf<View>(binding.tvConnectedDevices)
            GlobalScope.launch(Dispatchers.Main) {
                views.forEach { it.visibility = View.GONE }
            }
            ContentDescriptions.set(binding.ivConnectedDevices, R.string.imgConnectedDevicesMiniPlayer, null)
        }
    }
}
