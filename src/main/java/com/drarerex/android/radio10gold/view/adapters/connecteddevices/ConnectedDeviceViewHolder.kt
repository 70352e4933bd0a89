/*
 * Holds one inflated connected-device row along with the context and selection listener that
 * binding and click handling read from it.
 */
package com.drarerex.android.radio10gold.view.adapters.connecteddevices

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.databinding.ItemConnectedDeviceBinding

class ConnectedDeviceViewHolder(
    val binding: ItemConnectedDeviceBinding,
    val context: Context,
    val listener: DeviceSelectionListener
) : RecyclerView.ViewHolder(binding.root)
