package com.drarerex.android.radio10gold.view.ui

import android.view.View
import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Null entries are skipped. hide uses GONE, so hidden views take up no layout space.
 */
object UiViewHelper {
    fun show(vararg views: View?) {
        setVisibility(View.VISIBLE, *views)
    }

    fun hide(vararg views: View?) {
        setVisibility(View.GONE, *views)
    }

    /**
     * The view's content description is the string resource, formatted with the argument when one
     * is given.
     */
    fun setContentDescription(view: View, @StringRes description: Int, argument: Any?) {
        view.contentDescription = if (argument == null) {
            view.context.getString(description)
        } else {
            view.context.getString(description, argument)
        }
    }

    fun setVisibility(visibility: Int, vararg views: View?) {
        // Visibility changes are applied on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            views.forEach { it?.visibility = visibility }
        }
    }
}
