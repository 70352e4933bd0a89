package com.drarerex.android.radio10gold.view.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.e0
import androidx.core.content.ContextCompat
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.radio10gold.databinding.UiCompomnentConnectedDevicesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R

/**
 * Connected-devices indicator; state mirrors the last appearance applied, not a live connection
 * check.
 */
class AppXConnectLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    val binding: UiCompomnentConnectedDevicesBinding
    var state: AppXConnectButtonState = AppXConnectButtonState.CONNECTED

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and added by hand so the binding can be created from
        // the returned root view.
        val view = layoutInflater.inflate(R.layout.ui_compomnent_connected_devices, this, false)
        addView(view)
        binding = UiCompomnentConnectedDevicesBinding.bind(view)
    }

    /**
     * A PHONE device always shows the inactive icon and forces CONNECTED, whatever state is
     * passed, and keeps the current text. For other or null devices, CONNECTING shows the
     * connecting text, CONNECTED shows the active look with the device name, and any other state
     * changes nothing.
     */
    fun updateState(state: AppXConnectButtonState, device: AppXConnectDevice?) {
        when (device?.getDeviceType()) {
            AppXConnectDeviceType.PHONE -> {
                this.state = AppXConnectButtonState.CONNECTED
                binding.tvConnectedDevices.setTextColor(ContextCompat.getColor(context, R.color.primary_text_1))
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_connected_devices)
                binding.ivConnectedDevices.setImageDrawable(drawable)
            }

            else -> when (state) {
                AppXConnectButtonState.CONNECTING -> {
                    this.state = AppXConnectButtonState.CONNECTING
                    binding.tvConnectedDevices.setTextColor(ContextCompat.getColor(context, R.color.primary_text_1))
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_connected_devices)
                    binding.ivConnectedDevices.setImageDrawable(drawable)
                    val text = context.getString(R.string.connecting)
                    binding.tvConnectedDevices.text = text
                }
                AppXConnectButtonState.CONNECTED -> {
                    // A null device yields null text here, clearing the label.
                    setActiveState(device?.getDeviceName())
                }
                else -> Unit
            }
        }
    }

    private fun setActiveState(deviceName: String?) {
        state = AppXConnectButtonState.CONNECTED
        binding.tvConnectedDevices.setTextColor(ContextCompat.getColor(context, R.color.expanded_player_actions))
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_connected_devices_active)
        binding.ivConnectedDevices.setImageDrawable(drawable)
        binding.tvConnectedDevices.text = deviceName
    }

    /**
     * Collapsed mode only updates the icon's description, since the label is hidden there.
     */
    fun setContentDescription(value: Boolean) {
        if (value) {
            e0.D(binding.ivConnectedDevices, R.string.imgConnectedDevicesExpandedPlayer, null)
            e0.D(binding.tvConnectedDevices, R.string.btnConnectedDevicesExpandedPlayer, null)
        } else {
            e0.D(binding.ivConnectedDevices, R.string.imgConnectedDevicesMiniPlayer, null)
        }
    }

    /**
     * Visibility is posted to the main thread, so it lands after this call returns, while the
     * descriptions below are set immediately. Collapsing hides only the label; the icon stays
     * visible.
     */
    fun setExpandedMode(value: Boolean) {
        if (value) {
            val views = arrayOf<View>(binding.ivConnectedDevices, binding.tvConnectedDevices)
            // Visibility changes run on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                views.forEach { it.visibility = View.VISIBLE }
            }
            e0.D(binding.ivConnectedDevices, R.string.imgConnectedDevicesExpandedPlayer, null)
            e0.D(binding.tvConnectedDevices, R.string.btnConnectedDevicesExpandedPlayer, null)
        } else {
            val views = arrayOf<View>(binding.tvConnectedDevices)
            GlobalScope.launch(Dispatchers.Main) {
                views.forEach { it.visibility = View.GONE }
            }
            e0.D(binding.ivConnectedDevices, R.string.imgConnectedDevicesMiniPlayer, null)
        }
    }
}
