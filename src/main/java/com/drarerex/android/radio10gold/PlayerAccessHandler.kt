/*
 * Acts on a signal that the player is accessible, in two RxJava roles. As a function it makes the
 * player container visible, and as a consumer it re-enables swiping and scrolling, then drops the
 * stored subscription. Both roles only read and change state held on MainActivity.
 */
package com.drarerex.android.radio10gold

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.drarerex.android.radio10gold.view.player.PlayerState
import com.drarerex.android.radio10gold.view.ui.PlayerNestedScrollView
import com.drarerex.android.radio10gold.view.ui.behavior.PlayerBottomSheetBehavior
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class PlayerAccessHandler(val activity: MainActivity) : Consumer<Any>, Function<Any, Any> {
    override fun accept(t: Any) {
        val behavior: PlayerBottomSheetBehavior<PlayerNestedScrollView>? = activity.playerBottomSheetBehavior
        // When the activity has no sheet behavior, swiping is left as it is, but scrolling is
        // still turned on below.
        behavior?.swipeEnabled = true
        activity.viewBinding.playerNestedScrollView.scrollingEnabled = true
        // The safe call skips dispose when no subscription is held. The field is cleared either
        // way.
        activity.playerDisposable?.dispose()
        activity.playerDisposable = null
    }

    override fun apply(t: Any): Any {
        val binding = activity.viewBinding
        val coordinatorLayout: CoordinatorLayout = binding.root
        val playerContainer: PlayerNestedScrollView = binding.playerNestedScrollView
        // When the player is minimized the card is shown too; accept, which runs right after,
        // turns scrolling on either way.
        if (activity.playerState == PlayerState.MINIMIZED) {
            UiViewHelper.show(binding.cardView, playerContainer, coordinatorLayout)
        } else {
            UiViewHelper.show(playerContainer, coordinatorLayout)
        }
        // The incoming item only triggers the view changes, so Unit is returned as the mapped
        // value.
        return Unit
    }
}
