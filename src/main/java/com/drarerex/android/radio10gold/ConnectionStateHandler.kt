/*
 * Reacts to a connectivity change by stopping playback and disabling swipes and touches on the
 * player. It then shows an empty mini player whose flag is the inverse of the online state.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerState
import io.reactivex.rxjava3.functions.Function

class ConnectionStateHandler(private val activity: MainActivity) : Function<Any, Unit> {
    override fun apply(t: Any?) {
        val isOnline = t as Boolean
        with(activity) {
            playerManager.stop()
            playerBottomSheetBehavior?.swipeEnabled = false
            viewBinding.playerContainer.touchEnabled = false
            // An online value of true passes false here. The update is skipped if the fragment or
            // its view model is null.
            playerFragment?.viewModel?.updateState(PlayerState.EmptyMiniPlayerState(isOnline.not()))
        }
    }
}
