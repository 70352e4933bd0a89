/*
 * Makes one reconnect attempt for WebSocketManager. It calls connect(), and if that throws it
 * grows the delay and calls scheduleReconnect. In every case it clears the connecting flag at the
 * end.
 */
package com.drarerex.android.repositories.util

import android.util.Log
import com.drarerex.android.repositories.DebugFlags

internal class ReconnectTask : Runnable {
    override fun run() {
        if (DebugFlags.LoggingFlags.enabled) {
            Log.i("AppXRepository", "Attempting to reconnect WebSocket...")
        }

        try {
            WebSocketManager.connect()
        } catch (e: Exception) {
            if (DebugFlags.LoggingFlags.enabled) {
                Log.e("AppXRepository", "Reconnection attempt failed: ${e.message}")
            }

            // The cap is checked before doubling, so starting from 5000 the delay goes to 10000,
            // then 20000, then 40000, and grows no further.
            if (WebSocketManager.reconnectDelayMs < WebSocketManager.maxReconnectDelayMs) {
                WebSocketManager.reconnectDelayMs *= 2
            }

            WebSocketManager.scheduleReconnect()
        }

        WebSocketManager.connecting = false
    }
}
