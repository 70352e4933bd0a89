/*
 * Closed set of player state changes, where each subclass carries only the data for its change and
 * changes without data are singleton objects. Because the class is sealed, a when over
 * PlayerChange can be exhaustive without an else branch.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.appx_connect.model.AppXConnectError
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXPlayerCapabilities

sealed class PlayerChange {
    data class CapabilitiesChange(val capabilities: AppXPlayerCapabilities) : PlayerChange()
    data class EmptyMiniPlayerState(val showErrorMessage: Boolean) : PlayerChange()
    data class TimerTick(val value: Long) : PlayerChange()
    /**
     * A null activeCollection is allowed here and in ActiveScheduleChange, unlike
     * ActiveCollectionChange, which always carries one.
     */
    data class ActivePlayoutChange(val activeCollection: AppXActiveCollection?) : PlayerChange()
    data class ActiveScheduleChange(val activeCollection: AppXActiveCollection?) : PlayerChange()
    data class ActiveCollectionChange(val collection: AppXActiveCollection) : PlayerChange()
    data class ActiveIndexChange(val index: Int) : PlayerChange()
    /**
     * error is nullable, so a state change can arrive without an error.
     */
    data class AppXConnectStateChange(
            val state: AppXConnectPlayState,
            val error: AppXConnectError?
    ) : PlayerChange()

    data class AppXConnectProgressChange(val progress: Int) : PlayerChange()
    /**
     * appXConnectDevice may be null alongside a connection state.
     */
    data class AppXConnectDeviceConnectionStateChange(
            val state: AppXConnectDeviceConnection,
            val appXConnectDevice: AppXConnectDevice?
    ) : PlayerChange()

    data class AppXConnectDurationChange(val duration: Int) : PlayerChange()
    /**
     * Each object has a single instance, so an is-check and an == comparison select the same case.
     */
    object ClearChange : PlayerChange()
    object ResumeChange : PlayerChange()
    object PauseChange : PlayerChange()
    object StopChange : PlayerChange()
}
