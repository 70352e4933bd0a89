package com.drarerex.android.radio10gold

class PlayerRestoreAction(val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        // The flag is cleared before expanding, so a second call does nothing.
        if (activity.playerRestoreState.isRestoring) {
            activity.playerRestoreState.isRestoring = false
            MainActivity.expandPlayer(activity)
            // Expanded state is shown with the mini player hidden and the mini card opaque.
            activity.playerFragment?.setMiniPlayerAlpha(0f)
            activity.playerFragment?.setMiniCardAlpha(1f)
        }
    }
}
