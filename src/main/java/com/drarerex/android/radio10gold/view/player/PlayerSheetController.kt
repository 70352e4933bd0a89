/*
 * Receives the player's swipes, with the direction given as TOP or BOTTOM.
 */
package com.drarerex.android.radio10gold.view.player

interface PlayerSheetController {
    fun onPlayerSwipe(direction: PlayerBottomSheetDirection)
}
