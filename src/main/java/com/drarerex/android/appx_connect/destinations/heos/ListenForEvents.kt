package com.drarerex.android.appx_connect.destinations.heos

import com.drarerex.android.appx_connect.AppXConnectLog
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.destinations.heos.model.HeosEvent
import com.drarerex.android.appx_connect.destinations.heos.model.HeosResponse
import com.drarerex.android.appx_connect.destinations.heos.model.PlayerStatus

/**
 * Handles incoming events from the device
 */
internal class ListenForEvents(private val device: HeosDevice) {
    /**
     * Listen for events from the device
     */
    fun listen() {
        while (device.connected) {
            // Read
            val line: String? = try {
                device.reader?.next()
            } catch (e: Exception) {
                // A failed read is treated like no line, so the loop keeps polling until
                // connected turns false.
                null
            }
            if (line != null) {
                try {
                    // Try to parse the message
                    val heosEvent = AppXConnectManager.json.decodeFromString(HeosResponse.serializer(), line).heos
                    var handled = false
                    if (heosEvent != null) {
                        AppXConnectLog.appXConnectLog(AppXConnectLog.LogLevel.INFO,
                            "Got command ${heosEvent.command} from ${device.host} with message ${heosEvent.message}")

                        // Parse the player status from the message
                        val message = heosEvent.message
                        if (message != null) {
                            val playerStatus = PlayerStatus(message)

                            // Events for other player ids are dropped, but they still count as
                            // handled below.
                            if (playerStatus.pid == device.playerId) {
                                HeosDevice.handleEvent(device, heosEvent.command, HeosEvent(heosEvent.command, playerStatus))
                            }
                            handled = true
                        }
                    }
                    // Reached when the response has no heos object or that object carries no
                    // message.
                    if (!handled) {
                        // It's data that we don't need, skipping
                        AppXConnectLog.appXConnectLog(AppXConnectLog.LogLevel.INFO,
                            "Gson failed to parse, skipping...")
                    }
                } catch (e: Exception) {
                    // Any decode or PlayerStatus failure skips only this line, and listening
                    // continues.
                    AppXConnectLog.appXConnectLog(AppXConnectLog.LogLevel.INFO,
                        "Gson failed to parse, skipping...  ${e.localizedMessage}")
                }
            }
        }
        // Reached only once connected is false.
        device.listening = false
    }
}
