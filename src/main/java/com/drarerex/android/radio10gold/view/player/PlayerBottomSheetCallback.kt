/*
 * Contract for reporting bottom-sheet direction changes and answering whether the sheet is
 * expanded.
 */
package com.drarerex.android.radio10gold.view.player

interface PlayerBottomSheetCallback {
    fun onDirectionChanged(direction: PlayerBottomSheetDirection)
    fun isSheetExpanded(): Boolean
}
