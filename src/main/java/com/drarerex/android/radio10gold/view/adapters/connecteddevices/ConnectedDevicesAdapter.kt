/*
 * Shows a list of connected playback devices as rows with a name, a second text line and type
 * icons, and highlights the row whose id matches the listener's selected id. onCreateViewHolder
 * inflates a row and gives it the adapter's context and listener. onBindViewHolder reads the
 * device at the row's position, picks icons by device type, then sets texts, colors and visibility
 * by active state. Last, it attaches a DeviceClickListener that reports the tapped device through
 * the same listener. The list is read again at bind and click time, so rows only reflect changes
 * to it once the adapter is notified.
 */
package com.drarerex.android.radio10gold.view.adapters.connecteddevices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.radio10gold.databinding.ItemConnectedDeviceBinding
import com.drarerex.android.radio10gold.R

class ConnectedDevicesAdapter(
    val context: Context,
    val connectedDevicesList: ArrayList<AppXConnectDevice>,
    val listener: DeviceSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = connectedDevicesList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ConnectedDeviceViewHolder.
        val viewHolder = (holder as ConnectedDeviceViewHolder)
        val data = connectedDevicesList[position]
        with(viewHolder.binding) {
            tvDeviceName.text = data.name
            tvProtocol.text = data.modelName

            // Types other than PHONE, CHROMECAST, SONOS and HEOS fall into the empty else, which
            // changes neither icon view.
            when (data.deviceType) {
                AppXConnectDeviceType.PHONE -> {
                    ivDeviceIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.context, R.drawable.ic_phone))
                    ivProtocolIcon.visibility = View.GONE
                }
                AppXConnectDeviceType.CHROMECAST -> {
                    ivDeviceIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.context, R.drawable.ic_chromecast))
                    ivProtocolIcon.visibility = View.VISIBLE
                    ivProtocolIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.context, R.drawable.ic_chromecast_small))
                }
                AppXConnectDeviceType.SONOS, AppXConnectDeviceType.HEOS -> {
                    ivDeviceIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.context, R.drawable.ic_speaker))
                    ivProtocolIcon.visibility = View.VISIBLE
                    ivProtocolIcon.setImageDrawable(ContextCompat.getDrawable(viewHolder.context, R.drawable.ic_wifi))
                }
                else -> {}
            }

            // If getSelectedDeviceId returns null, no device with a non-null id counts as active.
            val isActiveDevice = viewHolder.listener.getSelectedDeviceId() == data.id

            // Both branches set every color, text and visibility they touch because rows are
            // recycled and would otherwise keep the previous item's styling.
            if (isActiveDevice) {
                val activeColor = ContextCompat.getColor(viewHolder.context, R.color.expanded_player_actions)
                tvDeviceName.setTextColor(activeColor)
                tvProtocol.setTextColor(activeColor)
                ivDeviceIcon.setColorFilter(activeColor)
                ivProtocolIcon.setColorFilter(activeColor)

                // On the active row the two lines swap roles: the top shows the listeningTo string
                // and the second shows the device name in place of the model name. The second line
                // is visible even for phones.
                tvProtocol.text = data.name
                tvDeviceName.text = viewHolder.context.getString(R.string.listeningTo)
                tvProtocol.visibility = View.VISIBLE
            } else {
                tvDeviceName.setTextColor(ContextCompat.getColor(viewHolder.context, R.color.primary_text_1))
                val inactiveColor = ContextCompat.getColor(viewHolder.context, R.color.inactive_background)
                tvProtocol.setTextColor(inactiveColor)
                ivDeviceIcon.setColorFilter(inactiveColor)
                ivProtocolIcon.setColorFilter(inactiveColor)
                tvProtocol.text = data.modelName
                tvDeviceName.text = data.name
                // When inactive, phones hide the second line and every other type shows the model
                // name there.
                if (data.deviceType == AppXConnectDeviceType.PHONE) {
                    tvProtocol.visibility = View.GONE
                } else {
                    tvProtocol.visibility = View.VISIBLE
                }
            }
        }

        // A new listener captures this bind's position and holder, and a later bind replaces it.
        // The click reads whatever device sits at that index when it happens.
        val clickListener = DeviceClickListener(position, viewHolder, this)
        viewHolder.binding.root.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with the parent's context, but the holder gets the adapter's
        // context, which binding uses for drawables, colors and strings.
        return ConnectedDeviceViewHolder(
            ItemConnectedDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            context,
            listener
        )
    }
}
