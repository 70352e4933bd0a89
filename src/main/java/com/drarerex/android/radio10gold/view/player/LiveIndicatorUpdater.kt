/*
 * A no-argument callback that makes the given TextView visible, sets its text to the
 * live-indicator string, and gives it the expanded live label content description, with null as
 * the third argument.
 */
package com.drarerex.android.radio10gold.view.player

import android.widget.TextView
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.drarerex.android.radio10gold.R

class LiveIndicatorUpdater(
        private val textView: TextView
): () -> Unit {
    override fun invoke() {
        UiViewHelper.show(textView)
        textView.text = textView.resources.getString(R.string.nonStopLiveIndicator)
        ContentDescriptions.set(textView, R.string.descExpandedLiveLabel, null)
    }
}
