/*
 * The direction of a player swipe, passed to PlayerSheetController.onPlayerSwipe.
 */
package com.drarerex.android.radio10gold.view.player

enum class PlayerBottomSheetDirection {
    TOP,
    BOTTOM
}
