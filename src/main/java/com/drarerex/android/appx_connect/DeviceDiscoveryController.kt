package com.drarerex.android.appx_connect

import androidx.mediarouter.media.MediaRouter
import kotlinx.coroutines.CoroutineScope

/**
 * Discovers devices over SSDP and the media router and reports
 * them to the registered listeners.
 */
internal class DeviceDiscoveryController(host: AppXConnectManager) {

	val host: AppXConnectHost = host
	private val deviceFoundListeners = ArrayList<DeviceFoundListener>()
	/**
	 * These are the standard SSDP multicast group and port.
	 */
	val multicastAddress = "239.255.255.250"
	val port = 1900
	/**
	 * The M-SEARCH asks every SSDP device to reply within one second (MX: 1).
	 */
	val searchRequest =
			"M-SEARCH * HTTP/1.1\r\n" +
					"HOST:  $multicastAddress:$port\r\n" +
					"MAN: \"ssdp:discover\"\r\n" +
					"MX: 1\r\n" +
					"ST: ssdp:all\r\n\r\n"

	var stopped = false
	private var discoveryJob: CoroutineScope? = null
	private var routeCallback: CastRouteCallback? = null
	private var mediaRouter: MediaRouter? = null

	/**
	 * Listeners are called on the caller's thread, with no switch to the main thread.
	 */
	fun notifyDeviceFound(device: AppXConnectDevice) {
		for (listener in deviceFoundListeners) {
			listener?.onDeviceFound(device)
		}
	}

}
