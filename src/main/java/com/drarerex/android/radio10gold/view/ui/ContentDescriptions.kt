package com.drarerex.android.radio10gold.view.ui

import android.view.View
import androidx.annotation.StringRes

/**
 * Sets a view's accessibility description from a text or string resource; the argument fills the
 * text's %1$s (nothing when it is null).
 */
object ContentDescriptions {
    fun set(view: View, @StringRes textRes: Int, argument: String?) {
        set(view, view.resources.getString(textRes), argument)
    }

    fun set(view: View, text: String, argument: String?) {
        // A null argument becomes an empty string, so a %1$s in the text shows nothing instead of
        // "null".
        view.contentDescription = String.format(text, argument ?: "")
    }
}
