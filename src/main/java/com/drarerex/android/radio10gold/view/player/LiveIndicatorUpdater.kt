package com.drarerex.android.radio10gold.view.player

import android.widget.TextView
import androidx.activity.e0
import com.drarerex.android.radio10gold.view.ui.makeVisible
import com.drarerex.android.radio10gold.R

/**
 * Turns the label into the live indicator: visible, live text and its accessibility description.
 */
class LiveIndicatorUpdater(
        private val textView: TextView
): () -> Unit {
    override fun invoke() {
        makeVisible(textView)
        textView.text = textView.resources.getString(R.string.nonStopLiveIndicator)
        e0.D(textView, R.string.descExpandedLiveLabel, null)
    }
}
