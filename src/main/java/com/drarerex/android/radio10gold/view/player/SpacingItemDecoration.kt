/*
 * Adds equal left and right spacing, taken from the medium_20 dimension, to every RecyclerView
 * item and leaves the top and bottom offsets untouched.
 */
package com.drarerex.android.radio10gold.view.player

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.R

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * getDimension returns pixels as a float, and toInt truncates it, so 20.5 becomes 20; the
     * value is read once for each decoration instance.
     */
    private val spacing = context.resources.getDimension(R.dimen.medium_20).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
    }
}
