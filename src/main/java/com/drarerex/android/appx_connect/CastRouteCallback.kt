/*
 * Turns media router events into device reports. On every route addition, removal or change it
 * rescans the whole route list and reports each eligible route to the discovery controller as a
 * new ChromecastDevice, so listeners receive repeats and removals are never reported as losses.
 * The scan stops at the first route whose extras carry a Cast session ID, and routes listed before
 * it are still reported.
 */
package com.drarerex.android.appx_connect

import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import com.drarerex.android.appx_connect.destinations.chromecast.ChromecastDevice

/**
 * Media router callback that reports available Cast routes as devices.
 */
internal class CastRouteCallback(
		private val discoveryController: DeviceDiscoveryController
) : MediaRouter.Callback() {

	private fun addCastRoutes(mediaRouter: MediaRouter?) {
		if (mediaRouter != null) {
			val list: List<MediaRouter.RouteInfo>? = mediaRouter.routes
			if (list != null) {
				for (routeInfo in list) {
					val routeExtras = routeInfo.extras
					if (routeExtras != null) {
						CastDevice.getFromBundle(routeExtras)
						val sessionId = routeExtras.getString("com.google.android.gms.cast.EXTRA_SESSION_ID")
						if (sessionId != null) {
							break
						}
					}
					// Throws when the media router has no default route yet
					val defaultRoute = mediaRouter.defaultRoute
					// Skipped here: the default route, multizone member routes, and any route
					// whose playback type is not 1.
					if (defaultRoute == routeInfo ||
							routeInfo.description == "Google Cast Multizone Member" ||
							routeInfo.playbackType != 1)
					{
						continue
					}
					discoveryController.notifyDeviceFound(ChromecastDevice(discoveryController.host.context, routeInfo))
				}
			}
		}
	}

	override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
		addCastRoutes(router)
	}

	override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
		addCastRoutes(router)
	}

	override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
		addCastRoutes(router)
	}
}
