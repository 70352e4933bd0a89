/*
 * Hands each bottom-sheet behaviour event to MainActivity.setPlayerSheetState, but only once
 * navigation is ready; events that arrive earlier are dropped.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import io.reactivex.rxjava3.functions.Function

/**
 * A [Function] that consumes [PlayerBottomSheetBehaviour] events to set [MainActivity] state
 * accordingly.
 */

class PlayerBottomSheetConsumer<T : Any, R : Any>(private val activity: MainActivity): Function<T, R> {

    @SuppressWarnings("kotlin:S3776")
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        val playerBottomSheetBehaviour = t as PlayerBottomSheetBehaviour?
        if (activity.isNavigationReady) {
            // A null event that reaches this point throws NullPointerException.
            activity.setPlayerSheetState(playerBottomSheetBehaviour!!)
        }
        return Unit as R
    }
}
