package com.drarerex.android.radio10gold.view.ui.customviews

/**
 * The player an AppXPlayButton sits in: the mini player or the expanded player.
 */
enum class AppXPlayButtonSize {
    /**
     * Ordinals follow this order, so reordering changes any ordinal that is stored or compared.
     */
    MINI,
    EXPANDED
}
