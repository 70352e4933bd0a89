/*
 * Runs one SSDP scan. It sends the controller's M-SEARCH request to the configured multicast
 * address and port, then reads replies and splits each one into name:value headers at the first
 * colon of every line. When filterDenon is set, a reply whose USN contains the Denon device URN
 * becomes a HeosDevice for the sender's address and is reported through notifyDeviceFound. Reading
 * ends once 3000 ms have passed, when stopped is set, at a 1500 ms read timeout, or on any read
 * error, and the socket is closed afterwards.
 */
package com.drarerex.android.appx_connect

import com.drarerex.android.appx_connect.destinations.heos.HeosDevice
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.regex.Matcher

internal suspend fun DeviceDiscoveryController.discoverSpeaker(filterDenon: Boolean) {
	var foundDevice: AppXConnectDevice?
	val sock = DatagramSocket(null)
	sock.reuseAddress = true
	sock.broadcast = true
	sock.soTimeout = 1500
	val playerRegex = Regex("(.*?):(.*)")
	try {
		val query = DatagramPacket(searchRequest.toByteArray(), searchRequest.length, InetSocketAddress(multicastAddress, port))
		// Send M-SEARCH broadcast
		sock.send(query)
	} catch (e: IOException) {
		logError("DatagramSocket send error ${e.message}")
	}
	val timerStart = System.currentTimeMillis()
	var currentTimer = System.currentTimeMillis()
	// Wait to discover Denon speaker for 3 seconds
	// or break early if we were stopped...
	while ((currentTimer - timerStart) < 3000 && !stopped) {
		try {
			val buffer = ByteArray(1024)
			val response = DatagramPacket(buffer, 1024)
			// Read broadcast response
			sock.receive(response)
			val text = String(response.data)
			val matcher: Matcher = playerRegex.toPattern().matcher(text)
			var usn: String? = null
			val headers: HashMap<String, String> = hashMapOf()
			// Parse SSDP message
			while (matcher.find()) {
				matcher.group(1)?.let { key ->
					matcher.group(2)?.let { value ->
						headers[key] = value
					}
				}
			}
			// When the reply has no USN header, toString turns the missing value into the text
			// "null", so the URN check simply fails.
			usn = headers["USN"].toString()
			val host: String? = response.address.hostAddress
			// Check if we discovered Denon speaker
			foundDevice = when {
				filterDenon && usn.contains("urn:schemas-denon-com:device:ACT-Denon:1") && host != null -> HeosDevice(host, this.host.mainScope, this.host.ioScope)
				else -> null
			}
			foundDevice?.let {
				notifyDeviceFound(it)
			}
			currentTimer = System.currentTimeMillis()
		} catch (ste: SocketTimeoutException) {
			// We reached a socket timeout, exit loop
			break
		} catch (e: IOException) {
			logError("DatagramSocket receive error ${e.message}")
			break
		}
	}
	try {
		// Close socket
		sock.close()
	} catch (e: Exception) {
		logError("DatagramSocket close error ${e.message}")
	}
}
