/*
 * Gives a view a rounded-rectangle outline over its full bounds with a fixed radius; it throws if
 * called without a view.
 */
package com.drarerex.android.radio10gold.view.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val radius: Float
) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, view.height, radius)
    }
}
