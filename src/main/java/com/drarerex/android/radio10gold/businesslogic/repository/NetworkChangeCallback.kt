/*
 * Forwards each network availability and loss event to the NetworkMonitor, which re-reads the
 * active network; the Network argument is ignored.
 */
package com.drarerex.android.radio10gold.businesslogic.repository

import android.net.ConnectivityManager
import android.net.Network

@Suppress("MagicNumber", "UNUSED")
class NetworkChangeCallback(private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.refreshNetworkState()
    }

    override fun onLost(network: Network) {
        monitor.refreshNetworkState()
    }
}
