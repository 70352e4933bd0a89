/*
 * Handles device connection changes from the player. It stores the connection state on the view
 * model and publishes the change, then also publishes an empty mini-player state when no
 * collection is active; the result status is not checked.
 */
package com.drarerex.android.radio10gold.view.player

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult

class DeviceConnectionHandler(private val viewModel: PlayerViewModel) : (UseCaseResult<PlayerChange, Throwable>) -> Unit {
    override fun invoke(result: UseCaseResult<PlayerChange, Throwable>) {
        when (val change = result.data) {
            is PlayerChange.AppXConnectDeviceConnectionStateChange -> {
                val state = change.state
                val device = change.appXConnectDevice
                viewModel.deviceConnection = state
                viewModel.updateState(result.data as PlayerChange.AppXConnectDeviceConnectionStateChange)

                // With no active collection, EmptyMiniPlayerState(false) is published as a second
                // state, after the connection change.
                if (viewModel.activeCollection == null) {
                    viewModel.updateState(PlayerChange.EmptyMiniPlayerState(false))
                }
            }
            else -> {}
        }
    }
}
