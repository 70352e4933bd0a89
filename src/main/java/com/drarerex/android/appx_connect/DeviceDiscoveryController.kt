package com.drarerex.android.appx_connect

import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Discovers devices over SSDP and the media router and reports
 * them to the registered listeners.
 */
internal class DeviceDiscoveryController(host: AppXConnectManager) {

	val host: AppXConnectHost = host
	private val deviceFoundListeners = ArrayList<DeviceFoundListener>()
	/**
	 * These are the standard SSDP multicast group and port; the system properties heos.ssdp.address
	 * and heos.ssdp.port point them elsewhere (a stand-in on this machine in runs and tests).
	 */
	val multicastAddress = System.getProperty("heos.ssdp.address", "239.255.255.250")
	val port = System.getProperty("heos.ssdp.port", "1900").toInt()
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

	@Synchronized
	fun addDeviceFoundListener(listener: DeviceFoundListener) {
		if (!deviceFoundListeners.contains(listener)) {
			deviceFoundListeners.add(listener)
		}
	}

	/**
	 * Starts discovery of the given device types: Cast routes through the media router, HEOS
	 * speakers by SSDP scans repeated until [stop].
	 */
	fun start(deviceTypes: List<AppXConnectDeviceType>) {
		stop()
		stopped = false
		if (deviceTypes.contains(AppXConnectDeviceType.CHROMECAST)) {
			val router = MediaRouter.getInstance(host.context)
			val callback = CastRouteCallback(this)
			val selector = MediaRouteSelector.Builder()
					.addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
					.build()
			router.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
			mediaRouter = router
			routeCallback = callback
		}
		if (deviceTypes.contains(AppXConnectDeviceType.HEOS)) {
			val scope = CoroutineScope(Dispatchers.IO)
			discoveryJob = scope
			scope.launch {
				while (!stopped && isActive) {
					discoverSpeaker(true)
				}
			}
		}
	}

	/**
	 * Stops discovery; a running SSDP scan ends at its next read.
	 */
	fun stop() {
		stopped = true
		discoveryJob?.cancel()
		discoveryJob = null
		routeCallback?.let { mediaRouter?.removeCallback(it) }
		routeCallback = null
		mediaRouter = null
	}

	/**
	 * Listeners are called on the caller's thread, with no switch to the main thread.
	 */
	fun notifyDeviceFound(device: AppXConnectDevice) {
		for (listener in deviceFoundListeners) {
			listener?.onDeviceFound2(device)
		}
	}

}
