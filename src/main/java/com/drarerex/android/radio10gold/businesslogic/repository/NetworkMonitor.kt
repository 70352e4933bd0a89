/*
 * Tracks whether the device has a usable connection and publishes it as Rx streams. At
 * construction it registers a NetworkChangeCallback for networks with cellular or Wi-Fi transport,
 * and each availability or loss event calls refreshNetworkState. That method reads the active
 * network's capabilities, sets wifiConnected and mobileConnected, and emits the combined state and
 * the network type. isConnected runs the same refresh on every read, so reading it also emits.
 */
package com.drarerex.android.radio10gold.businesslogic.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

@Suppress("MagicNumber", "UNUSED")
class NetworkMonitor(context: Context) {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var wifiConnected = false
    var mobileConnected = false
    /**
     * Starts at false so subscribers get a value before the first refresh. After that it replays
     * the last emitted state.
     */
    val connectionState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val networkTypeSubject: PublishSubject<Int> = PublishSubject.create()

    init {
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        connectivityManager.registerNetworkCallback(builder.build(), NetworkChangeCallback(this))
    }

    /**
     * Refresh the network connection type from the active network and publish the resulting
     * connection state and connection type.
     */
    fun refreshNetworkState() {
        var wifi = false
        var mobile = false

        // When there is no active network the capabilities are null, and both flags stay false.
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            // Cellular is checked first, so a network reporting both cellular and Wi-Fi counts as
            // mobile. Bluetooth and Ethernet count as Wi-Fi, so at most one flag ends up true.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                mobile = true
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            ) {
                wifi = true
            }
        }

        wifiConnected = wifi
        mobileConnected = mobile
        connectionState.onNext(wifiConnected || mobileConnected)
        // No network type is emitted when neither flag is set.
        if (wifiConnected) networkTypeSubject.onNext(ConnectivityManager.TYPE_WIFI)
        else if (mobileConnected) networkTypeSubject.onNext(ConnectivityManager.TYPE_MOBILE)

        Timber.e("Network connection WIFI: $wifiConnected | MOBILE: $mobileConnected")
    }

    val isConnected: Boolean
        /**
         * Current connectivity status for any network at all.
         *
         * @return `true` if a connection is available, `false` otherwise.
         */
        get() {
            refreshNetworkState()
            return wifiConnected || mobileConnected
        }
}
