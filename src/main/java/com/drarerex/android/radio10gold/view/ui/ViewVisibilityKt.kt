package com.drarerex.android.radio10gold.view.ui

import android.view.View

/**
 * Sets the visibility of every given view at once; null views are skipped.
 */
fun setViewsVisibility(vararg views: View?, visibility: Int) {
    views.forEach { it?.visibility = visibility }
}

/**
 * The single-view form of setViewsVisibility; a null view is ignored.
 */
fun updateVisibility(view: View?, visibility: Int) {
    view?.visibility = visibility
}

/**
 * Hides the given views, taking them out of the layout (GONE).
 */
fun hideWith(vararg views: View?) {
    // The spread passes the array on as varargs; visibility must be named because it follows the
    // vararg parameter.
    setViewsVisibility(*views, visibility = View.GONE)
}

/**
 * Hides the view but keeps its place in the layout.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}
