/*
 * Sets visibility on any number of views and skips null ones; show means VISIBLE and hide means
 * GONE, so hidden views take no layout space.
 */
package com.drarerex.android.radio10gold.view.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UiViewHelper {
    fun show(vararg views: View?) {
        setVisibility(View.VISIBLE, *views)
    }

    fun hide(vararg views: View?) {
        setVisibility(View.GONE, *views)
    }

    fun setVisibility(visibility: Int, vararg views: View?) {
        // Visibility changes are applied on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            views.forEach { it?.visibility = visibility }
        }
    }
}
