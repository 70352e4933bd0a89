package com.drarerex.android.radio10gold.view.adapters.square

/**
 * The kinds of square tile; the adapter uses their ordinals as view types.
 */
enum class SquareViewHolderType {
    /**
     * Reordering these entries changes their ordinals and therefore the view types.
     */
    FLAT_GENERIC_MODEL,
    ADD_FAVORITES
}
