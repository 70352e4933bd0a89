/*
 * A Runnable that replaces only the top margin of a TextView's layout params and keeps the other
 * three; the params must be MarginLayoutParams, or the cast throws.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.view.ViewGroup
import android.widget.TextView

class TopMarginUpdater(val textView: TextView, val topMargin: Int) : Runnable {
    override fun run() {
        with(textView.layoutParams as ViewGroup.MarginLayoutParams) {
             this.setMargins(this.leftMargin, topMargin, this.rightMargin, this.bottomMargin)
        }
    }

}
