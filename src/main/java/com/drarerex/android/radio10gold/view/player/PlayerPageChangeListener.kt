/*
 * Turns a page selected in the player's ViewPager2 into an index pushed to the selected-index
 * subject.
 */
package com.drarerex.android.radio10gold.view.player

import androidx.viewpager2.widget.ViewPager2

class PlayerPageChangeListener(
    private val fragment: PlayerFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val viewModel = fragment.viewModel
        // With no collection, no items, or a position past the end, the method returns without
        // emitting; the looked-up item serves only as this check.
        val collectionItem = viewModel
            .getActiveItemUseCase.playerManager.collection
                ?.items
                    ?.getOrNull(position) ?: return
        viewModel.changeActiveIndexUseCase.selectedIndexSubject.onNext(position)
    }
}
