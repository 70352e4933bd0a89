/*
 * Shows the devices found by the connect manager and a volume bar for the current device. onCreate
 * pulls the dependencies from the app component, builds the list adapter and sizes the bar.
 * onResume starts discovery and registers the device and player callbacks only while the network
 * is up, and isListening records that so onPause undoes it once. The discovery, connection and
 * state callbacks refresh the list, and the volume callbacks re-read the bar. Picking a device
 * hands it to the player controls and closes the screen.
 */
package com.drarerex.android.radio10gold.view.ui

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceType
import com.drarerex.android.appx_connect.AppXConnectLog
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.DeviceListener
import com.drarerex.android.appx_connect.DiscoveryCallback
import com.drarerex.android.appx_connect.PlayerListener
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.ToastMessage
import com.drarerex.android.radio10gold.businesslogic.repository.NetworkMonitor
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.databinding.SeekBarLayoutBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.adapters.connecteddevices.ConnectedDevicesAdapter
import com.drarerex.android.radio10gold.view.adapters.connecteddevices.DeviceSelectionListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarerex.android.radio10gold.R

class ConnectedDevicesActivity: AppCompatActivity(), DeviceSelectionListener, DiscoveryCallback, DeviceListener, PlayerListener,
    Loggable, SeekBar.OnSeekBarChangeListener {
    /**
     * Fallback bar position when there is no current device or it reports no volume, so with no
     * device the bar shows 0.
     */
    private val defaultValue = 0
    /**
     * True only between a registering onResume and the next onPause.
     */
    private var isListening = false
    private val disposables = CompositeDisposable()
    private lateinit var viewBinding: SeekBarLayoutBinding
    override val logTag: String = "ConnectedDevicesActivity"

    /**
     * Assigned in onCreate, before onResume registers the callbacks that refresh it.
     */
    lateinit var rvAdapter: ConnectedDevicesAdapter

    lateinit var appXAnalyticsManager: ScreenTracker

    lateinit var appXConnect: AppXConnectManager

    lateinit var navigationManager: MainEventBus
    lateinit var appXPLayerManager: PlayerControls

    lateinit var networkChangeRepository: NetworkMonitor


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (AppXApp.appComponent as AppComponentImpl).apply {
            appXAnalyticsManager = createTrackingGroupAnalytics()
            appXConnect = appXConnectProvider.get()
            navigationManager = viewProvider.get()
            appXPLayerManager = playerProvider.get()
            networkChangeRepository = repositoryProvider.get()
            utilsProvider.get()
        }

        viewBinding = SeekBarLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Pushes true onto the navigation bus's loadingChanges stream as soon as the layout is
        // set.
        navigationManager.loadingChanges.onNext(true)

        viewBinding.rvConnectedDevices.apply {
            layoutManager = LinearLayoutManager(this@ConnectedDevicesActivity)
            rvAdapter = ConnectedDevicesAdapter(
                this@ConnectedDevicesActivity,
                appXConnect.discoveredDevices,
                this@ConnectedDevicesActivity
            )
            adapter = rvAdapter
        }
        viewBinding.apply {
            ivCloseConnectedDevices.setOnClickListener {
                finish()
            }
            // With no current device the bar keeps its inflated max.
            val maxVolume = appXConnect.currentDevice?.maxVolume
            AppXConnectLog.log("Command: Get max volume = $maxVolume")
            maxVolume?.let { sbVolumeLevel.max = it }
            // With no current device the volume group keeps its inflated visibility.
            appXConnect.currentDevice?.apply {
                // Visibility is applied on the main dispatcher
                if (deviceType == AppXConnectDeviceType.PHONE) {
                    GlobalScope.launch(Dispatchers.Main) { gVolumeControl.visibility = View.GONE }
                } else {
                    GlobalScope.launch(Dispatchers.Main) { gVolumeControl.visibility = View.VISIBLE }
                }
            }
            sbVolumeLevel.setOnSeekBarChangeListener(this@ConnectedDevicesActivity)
        }
        appXAnalyticsManager.trackScreenView(Screen.RootScreen("connect"))
        // Runs after the max is set, because SeekBar clamps progress to its max. A volume of 80
        // would show as 50 if an older max of 50 were still in place.
        updateVolumeUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the subscriptions held in the composite when the activity is destroyed.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Connectivity is checked again on every resume. When offline, nothing is registered and
        // isListening stays false, and a no-connection error goes out on stationChanges.
        if (networkChangeRepository.isConnected) {
            appXConnect.startDeviceDiscovery(
                listOf(
                    AppXConnectDeviceType.HEOS,
                    AppXConnectDeviceType.CHROMECAST
                ),
                this
            )
            appXConnect.addDeviceListener(this)
            appXConnect.addPlayerListener(this)
            isListening = true
        } else {
            val toastMessage = ToastMessage(
                getString(R.string.noConnectionExplanation),
                MessageType.ERROR
            )
            navigationManager.stationChanges.onNext(toastMessage)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes only what onResume registered, whatever the connectivity is now.
        if (isListening) {
            isListening = false
            appXConnect.removePlayerListener(this)
            appXConnect.removeDeviceListener(this)
            appXConnect.stopDeviceDiscovery()
        }
    }

    private fun updateVolumeUi() {
        // Null when no device is current or the device returns no volume.
        val volume = appXConnect.currentDevice?.getVolume()
        AppXConnectLog.log("Command: Get volume = $volume")
        viewBinding.sbVolumeLevel.progress =
            volume ?: defaultValue
    }

    override fun onDeviceDiscovered(device: AppXConnectDevice) {
        // Redraws the whole list, not just the new row.
        rvAdapter.notifyDataSetChanged()
    }

    override fun onDeviceFound(device: AppXConnectDevice) {}

    /**
     * Re-reads the volume from whichever device is current after the connection.
     */
    override fun onDeviceConnected(device: AppXConnectDevice) {
        rvAdapter.notifyDataSetChanged()
        updateVolumeUi()
    }

    override fun onDeviceLost(device: AppXConnectDevice) {}

    override fun onReady() {}

    /**
     * Redraws every row on any device's state change.
     */
    override fun onDeviceStateChanged(device: AppXConnectDevice) {
        rvAdapter.notifyDataSetChanged()
    }

    override fun onPlayStateChanged(appXConnectPlayState: AppXConnectPlayState, message: String?, error: AppXConnectError?) {}

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Volume is sent once, when the drag ends, not on every progress change; the value goes
     * through setVolume on the current device.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.progress?.also { progress ->
            AppXConnectLog.log("Command: Set volume = $progress")
            appXConnect.currentDevice?.setVolume(progress)
        }
    }

    /**
     * This overload belongs to PlayerListener and is told apart from SeekBar's by its parameters.
     */
    override fun onProgressChanged(seconds: Int, message: String?) {}

    /**
     * Not an override; it only writes the message and flag to the log.
     */
    fun onNotification(message: String?, recipeId: Int, success: Boolean) {
        log("Notification: $message, success: $success")
    }

    /**
     * On a volume change the bar is set to the device's reported volume, or 0 if it has none.
     */
    override fun onDeviceVolumeChanged() {
        updateVolumeUi()
    }

    /**
     * Returns null when no device is current.
     */
    override fun getSelectedDeviceId(): String? {
        return appXConnect.currentDevice?.id
    }

    /**
     * The screen closes right after the hand-off without waiting for the connection.
     */
    override fun selectDevice(device: AppXConnectDevice) {
        appXPLayerManager.connectDevice(device)
        this@ConnectedDevicesActivity.finish()
    }

}
