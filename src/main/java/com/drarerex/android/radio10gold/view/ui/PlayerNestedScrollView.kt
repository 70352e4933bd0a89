/*
 * Adds a scrollingEnabled switch to NestedScrollView. While it is false, the view neither
 * intercepts nor consumes touches.
 */
package com.drarerex.android.radio10gold.view.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class PlayerNestedScrollView(
    context: Context, attributeSet: AttributeSet
) : NestedScrollView(context, attributeSet) {

    var scrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, the && short-circuits, so super is never called and no drag starts.
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed.
        return scrollingEnabled && super.onTouchEvent(ev)
    }
}
