/*
 * Keeps the activity's player UI in step with the bottom sheet. On expand it hands off to
 * MainActivity.onPlayerExpanded. On collapse it switches to the minimized form, records
 * PlayerState.MINIMIZED and sends tracking. While the sheet slides it fades the mini player, mini
 * card and card view with the offset. onStateChanged ignores all other sheet states, such as
 * dragging, settling and hidden.
 */
package com.drarerex.android.radio10gold

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.radio10gold.view.player.PlayerState
import com.drarerex.android.radio10gold.view.ui.UiViewHelper

class PlayerBottomSheetCallback(val activity: MainActivity) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                MainActivity.onPlayerExpanded(activity)
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                activity.setPlayerBackgroundTransparent(true)
                // Scrolling stays off while the sheet is collapsed; PlayerAccessHandler.accept is
                // one place that turns it back on.
                activity.viewBinding.playerNestedScrollView.scrollingEnabled = false
                val state = PlayerState.MINIMIZED
                activity.playerState = state
                // The same MINIMIZED value goes to the activity's player analytics manager here
                // and to the fragment's use case below.
                activity.appXPlayerAnalyticsManager.onPlayerStateChanged(state)
                // Tracking only happens when a player fragment exists.
                activity.playerFragment?.let { playerFragment ->
                    val playerViewModel = playerFragment.viewModel
                    val useCase = playerViewModel.playerMovementUseCases
                    val lastScreen = useCase.tracker
                    // Re-emits the screen held in the use case's tracker, when one is set, on the
                    // navigation manager's tracking stream.
                    if (lastScreen != null) {
                        useCase.navigationManager.trackingEvents.onNext(lastScreen)
                    }
                    useCase.appXAnalyticsManager.trackPlayerState(state)
                }
                UiViewHelper.show(activity.viewBinding.cardView)
                // The bottom navigation, hidden while the player was expanded, comes back.
                activity.setBottomNavigationVisible(true)
                activity.lifecycleAnalytics.trackPlayerSheetState(PlayerBottomSheetBehaviour.COLLAPSED)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val offset = slideOffset.toDouble()
        // Offsets outside 0 to 1 are ignored. BottomSheetBehavior reports negative offsets between
        // the collapsed and hidden positions.
        if (offset in 0.0..1.0) {
            val fragment: Fragment? = activity.playerFragment
            // The fragment alphas change only while it is added. The card view fade below runs
            // even when there is no fragment.
            if (fragment != null && fragment.isAdded()) {
                // The mini player card fades out as the sheet opens, e.g. offset 0.25 gives alpha
                // 0.75, and the expanded player's header (chevron) fades in.
                activity.playerFragment?.setMiniPlayerAlpha(slideOffset)
                activity.playerFragment?.setMiniCardAlpha(1 - slideOffset)
                // The background turns opaque only above 0.8. For example, 0.85 is opaque, while
                // 0.8 stays transparent.
                if (offset > 0.8) {
                    activity.setPlayerBackgroundTransparent(false)
                } else {
                    activity.setPlayerBackgroundTransparent(true)
                }
            }
            val cardView: View = activity.viewBinding.cardView
            // Only an offset of exactly 1, fully expanded, hides the card. Any lower offset shows
            // it again with alpha 1 - offset, so 0.5 gives half transparency.
            if (slideOffset == 1f) {
                UiViewHelper.hide(cardView)
            } else {
                if (cardView.getVisibility() != View.VISIBLE) {
                    UiViewHelper.show(cardView)
                }
                cardView.setAlpha(1 - slideOffset)
            }
        }
    }
}
