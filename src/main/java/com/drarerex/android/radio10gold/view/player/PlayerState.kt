package com.drarerex.android.radio10gold.view.player

/**
 * Form of the player bottom sheet, as MainActivity and PlayerBottomSheetCallback report it.
 */
enum class PlayerState {
    /**
     * Separate from PlayerBottomSheetBehaviour, which calls the small form COLLAPSED.
     */
    EXPANDED,
    MINIMIZED,
}
