/*
 * Makes a grid RecyclerView snap from one target to the next: positions holds the adapter
 * positions of the snap targets, and currentIndex points at the current one. Attaching installs a
 * scroll listener and a fling listener. When a drag settles, the drag distance picks the next
 * target, the previous one or a re-center; a fling picks by velocity. positions must not be empty
 * before any scroll or fling, because every path reads positions[currentIndex].
 */
package com.drarerex.android.radio10gold.view.adapters

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CarouselSnapController {

    var recyclerView: RecyclerView? = null
    /**
     * onScrolled sets this on each step, so it reflects only the last one. The idle handler snaps
     * only when that step moved horizontally, then resets it.
     */
    private var scrolled: Boolean = false
    val positions = mutableListOf<Int>()
    var currentIndex = 0
    var leftOffset: Int = 0
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrolled) {
                    // The list must use a GridLayoutManager, or this cast throws.
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val currentIndexView =
                        layoutManager.findViewByPosition(positions[currentIndex])
                    // If the current target has been scrolled out of layout, nothing snaps, but
                    // the flag is still reset.
                    if (currentIndexView != null) {
                        // Snap according to how far the current item was dragged relative to its width
                        val multiplier = currentIndexView.left.toDouble() / currentIndexView.width
                        // For example, a 400 px item with left at -200 gives -0.5 and advances,
                        // while left at 100 gives 0.25 and re-centers.
                        if (multiplier < -0.4) {
                            scrollToNext()
                        } else if (multiplier > 0.4) {
                            scrollToPrevious()
                        } else {
                            centerOnCurrent()
                        }
                    }
                    scrolled = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolled = dx != 0
        }
    }
    val flingListener = object : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            when {
                // A velocity above the list's minimum moves forward. With no list attached, the
                // threshold falls back to 0.
                velocityX > recyclerView?.minFlingVelocity ?: 0 -> {
                    scrollToNext()
                }
                velocityX < recyclerView?.minFlingVelocity ?: 0 -> {
                    scrollToPrevious()
                }
                else -> {
                    centerOnCurrent()
                }
            }
            // Returning true tells RecyclerView the fling is handled, so it does no fling
            // scrolling of its own.
            return true
        }
    }

    private fun centerOnCurrent() {
        val position = positions[currentIndex]
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager != null) {
            val currentChild = layoutManager.findViewByPosition(position)
            if (currentChild != null) {
                // Moves the child's left edge to leftOffset px inside the list. For example, left
                // 250 with leftOffset 16 scrolls by 234 px.
                recyclerView?.smoothScrollBy(currentChild.left - leftOffset, currentChild.top)
            }
        }
    }

    private fun scrollToNext() {
        // At the last index the index stays put, and the call re-snaps to that same target.
        if (currentIndex < positions.size - 1) {
            currentIndex += 1
        }
        if (currentIndex < positions.size) {
            val position = positions[currentIndex]
            val layoutManager = recyclerView?.layoutManager
            if (layoutManager != null) {
                val currentChild = layoutManager.findViewByPosition(position)
                // If the target is not laid out, currentIndex has still advanced but no scroll
                // happens.
                if (currentChild != null) {
                    recyclerView?.smoothScrollBy(currentChild.left - leftOffset, currentChild.top)
                }
            }
        }
    }

    private fun scrollToPrevious() {
        if (currentIndex > 0) {
            currentIndex -= 1
        }
        val position = positions[currentIndex]
        // Unlike the other snaps, this scrolls by position, so the target only has to come into
        // view, and leftOffset is not applied.
        recyclerView?.smoothScrollToPosition(position)
    }

    /**
     * Starts snapping the given list: its scrolls and flings go through this controller.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        // This replaces any fling listener already set on the list.
        recyclerView.onFlingListener = flingListener
    }

    fun detachFromRecyclerView() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.onFlingListener = null
        recyclerView = null
    }



}
