/*
 * Connects the host to one output device at a time and forwards that device's callbacks to
 * registered listeners. connectTo makes a device current, with this controller as its player and
 * device listener, and then initializes it. A disconnect report in onDeviceStateChanged detaches
 * that device and connects fallbackDevice, or the phone device when none is set. Announcing a
 * connect or disconnect starts a one-shot timeout of pollIntervalSeconds. onDeviceConnected
 * cancels both pending timeouts, and the disconnect report cancels the disconnect one. If a
 * timeout fires, the controller drops the fallback and releases the current device so the phone
 * device takes over. Play state changes are filtered against the manager's stored state before
 * dispatch.
 */
package com.drarerex.android.appx_connect

import android.os.Handler
import android.os.Looper
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.appx_connect.utils.runOnMainThread
import java.util.Timer
import java.util.TimerTask

internal class AppXConnectController(val appXConnectInterface: AppXConnectHost) : PlayerListener, DeviceListener {

	val deviceListeners: ArrayList<DeviceListener> = ArrayList<DeviceListener>()
	val playerListeners: ArrayList<PlayerListener> = ArrayList<PlayerListener>()
	/**
	 * Non-null while a connect timeout is pending, so notifyConnecting starts no second timer;
	 * only onDeviceConnected cancels it and sets it back to null.
	 */
	private var connectTimer: Timer? = null
	private var disconnectTimer: Timer? = null
	/**
	 * Consumed by the next disconnect report, and cleared on a successful connect and when either
	 * timeout fires, so the phone device becomes the default target.
	 */
	var fallbackDevice: AppXConnectDevice? = null

	override fun onDeviceFound(device: AppXConnectDevice) {
		notifyConnecting(device)
	}

	override fun onDeviceLost(device: AppXConnectDevice) {
		notifyDisconnecting(device)
	}

	override fun onPlayStateChanged(appXConnectPlayState: AppXConnectPlayState, itemId: String?, error: AppXConnectError?) {
		// The stored state is written only after listeners run, so they still read the old state
		// during dispatch. Skipped calls leave it unchanged, which means a STOPPED after COMPLETED
		// keeps being dropped until another state arrives.
		val previousPlayState = AppXConnectManager.playState
		if (previousPlayState == appXConnectPlayState) {
			logDebug("Ignoring state change, because it's the same as before.")
			return
		}

		if (previousPlayState == AppXConnectPlayState.COMPLETED && appXConnectPlayState == AppXConnectPlayState.STOPPED) {
			logDebug("Will not dispatch STOP, since we just COMPLETED the stream.")
			return
		}
		val playerListenersCount = playerListeners.size
		logDebug("Dispatching play state changed (count: $playerListenersCount): $appXConnectPlayState | Error(${error?.errorCode}): ${error?.errorMessage} | ItemID: $itemId")
		playerListeners.forEach {
			it.onPlayStateChanged(appXConnectPlayState, itemId, error)
		}
		if (appXConnectPlayState == AppXConnectPlayState.COMPLETED) {
			playerListeners.forEach {
				it.onReady()
			}
		}
		AppXConnectManager.playState = appXConnectPlayState
	}

	override fun onProgressChanged(seconds: Int, itemId: String?) {
		// Progress and volume are posted to the main thread, while play state changes are
		// dispatched on whichever thread reports them.
		runOnMainThread {
			val playerListenersCount = playerListeners.size
			logDebug("Dispatching progress (count: $playerListenersCount): $seconds | ItemID: $itemId")
			playerListeners.forEach {
				it.onProgressChanged(seconds, itemId)
			}
		}
	}

	override fun onReady() {
		// This is not used.
	}

	override fun onDeviceVolumeChanged() {
		runOnMainThread {
			val playerListenersCount = playerListeners.size
			logDebug("Dispatching volume changed (count: $playerListenersCount)")
			playerListeners.forEach {
				it.onDeviceVolumeChanged()
			}
		}
	}

	@Synchronized
	fun addDeviceListener(listener: DeviceListener) {
		if (!deviceListeners.contains(listener)) {
			deviceListeners.add(listener)
		}
	}

	/**
	 * Releases the current device. Once it reports the disconnect,
	 * the controller connects to [fallbackDevice] if one is set,
	 * otherwise to the phone device.
	 */
	fun switchToDefaultDevice() {
		val currentDevice = appXConnectInterface.currentDevice
		if (currentDevice != null) {
			log("---------")
			log("Disconnect from: ${currentDevice.name}")
			// Registering here makes the device's disconnect report reach onDeviceStateChanged,
			// which then picks the fallback or the phone device.
			appXConnectInterface.currentDevice?.deviceListener = this
			notifyDisconnecting(currentDevice)
			appXConnectInterface.currentDevice?.release()
		}
	}

	private fun notifyConnecting(device: AppXConnectDevice) {
		logInfo("Dispatching connecting")
		if (connectTimer != null) {
			logInfo("Connection timeout timer not started, already active.")
		} else {
			logInfo("Connection timeout timer started")
			connectTimer = Timer()
			connectTimer?.schedule(object : TimerTask() {
				override fun run() {
					// TimerTask runs on the timer's own thread, so the switch is posted to the
					// main looper.
					Handler(Looper.getMainLooper()).post {
						logInfo("Connection timeout timer triggered, disconnecting from the given device, and connecting to default one.")
						// With the fallback cleared, the disconnect that follows connects to the
						// phone device. For example, with pollIntervalSeconds 5 this runs 5000 ms
						// after the announcement unless cancelled first.
						fallbackDevice = null
						switchToDefaultDevice()
					}
				}
			}, AppXConnectManager.pollIntervalSeconds*1000L)
		}
		runOnMainThread {
			for (listener in deviceListeners) {
				listener.onDeviceFound(device)
			}
		}
	}

	private fun notifyDisconnecting(device: AppXConnectDevice) {
		logInfo("Dispatching disconnecting")
		if (disconnectTimer != null) {
			logInfo("Disconnection timeout timer not started, already active.")
		} else {
			logInfo("Disconnection timeout timer started.")
			disconnectTimer = Timer()
			disconnectTimer?.schedule(object : TimerTask() {
				override fun run() {
					Handler(Looper.getMainLooper()).post {
						logInfo("Disconnection timeout timer triggered, disconnecting from the given device, and connecting to default one.")
						fallbackDevice = null
						switchToDefaultDevice()
					}
				}
			}, AppXConnectManager.pollIntervalSeconds*1000L)
		}
		runOnMainThread {
			for (listener in deviceListeners) {
				listener.onDeviceLost(device)
			}
		}
	}

	override fun onDeviceConnected(device: AppXConnectDevice) {
		logInfo("Dispatching connected")
		stopDisconnectTimer()
		runOnMainThread {
			for (listener in deviceListeners) {
				listener.onDeviceConnected(device)
			}
			// The manager replays the prepared track last, after the listeners have prepared it.
			(appXConnectInterface as? DeviceListener)?.onDeviceConnected(device)
		}
		fallbackDevice = null
		logInfo("Connection timeout timer stopped. Device connected.")
		connectTimer?.cancel()
		connectTimer = null
	}

	override fun onDeviceStateChanged(device: AppXConnectDevice) {
		logInfo("Dispatching disconnected")
		stopDisconnectTimer()
		runOnMainThread {
			for (listener in deviceListeners) {
				listener.onDeviceStateChanged(device)
			}
		}
		// The old device is detached before it is dropped, so its later callbacks no longer reach
		// the controller. The connect timer is left running, and connectTo reuses it if still
		// pending.
		appXConnectInterface.currentDevice?.deviceListener = null
		appXConnectInterface.currentDevice?.playerListener = null
		appXConnectInterface.currentDevice = null
		if (fallbackDevice != null) {
			connectTo(fallbackDevice!!)
			fallbackDevice = null
		} else {
			connectTo(appXConnectInterface.phoneDevice)
		}
	}

	private fun stopDisconnectTimer() {
		logInfo("Disconnection timeout timer stopped. Device disconnected.")
		disconnectTimer?.cancel()
		disconnectTimer = null
	}

	fun connectTo(device: AppXConnectDevice) {
		log("---------")
		log("Connect to: ${device.name}")
		notifyConnecting(device)
		appXConnectInterface.currentDevice = device
		// Both listeners are set before initialize, so callbacks raised during initialization
		// already reach the controller.
		appXConnectInterface.currentDevice?.playerListener = this
		appXConnectInterface.currentDevice?.deviceListener = this
		appXConnectInterface.currentDevice?.initialize()
	}

}
