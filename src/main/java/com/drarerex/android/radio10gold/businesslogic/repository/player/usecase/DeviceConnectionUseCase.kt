/*
 * Adapts the player's deviceSubject for the UseCase pipeline, where each emission is destructured
 * into a state and a device.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase

import com.drarerex.android.appx_connect.AppXConnectDevice
import com.drarerex.android.appx_connect.AppXConnectDeviceConnection
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCase
import io.reactivex.rxjava3.core.Observable

/**
 * Turns every device subject emission into a connection-state change; the device cast accepts
 * null.
 */
class DeviceConnectionUseCase(
    private val appXPlayerManager: PlayerControls
) : UseCase<Any, PlayerChange> {

    override fun execute(params: Any): Observable<PlayerChange> {
        // No emission is filtered out. The state cast is non-nullable, so a null or foreign state
        // ends the stream with an error, while a null device passes through.
        return appXPlayerManager.deviceSubject
            .map { (state, device) ->
                PlayerChange.AppXConnectDeviceConnectionStateChange(state as AppXConnectDeviceConnection, device as AppXConnectDevice?) }
    }



}
