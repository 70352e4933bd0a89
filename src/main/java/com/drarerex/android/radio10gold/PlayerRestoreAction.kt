package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour

class PlayerRestoreAction(val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before expanding, so a second call does nothing.
        if (activity.mainViewModel.isPlayerExpanded) {
            activity.mainViewModel.isPlayerExpanded = false
            activity.setPlayerSheetState(PlayerBottomSheetBehaviour.EXPANDED)
            // Expanded state is shown with the mini player opaque and the mini card hidden.
            activity.playerFragment?.setMiniPlayerAlpha(1f)
            activity.playerFragment?.setMiniCardAlpha(0f)
        }
    }
}
