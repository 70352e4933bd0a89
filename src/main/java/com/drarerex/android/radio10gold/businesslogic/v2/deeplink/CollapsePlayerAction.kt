/*
 * Collapses the player bottom sheet by pushing COLLAPSED into the main view model, then opens the
 * podcast page for the given slug with the second argument false.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour

class CollapsePlayerAction(private val manager: DeeplinkManager,
                           private val currentStationSlug: String) : () -> Unit {
    override fun invoke() {
        manager.navigationHelper.let { navHelper ->
            val state = PlayerBottomSheetBehaviour.COLLAPSED
            manager.mainViewModel.bottomSheetStates.onNext(state)

            navHelper.navigateToPodcastPage(currentStationSlug, false)
        }
    }
}
