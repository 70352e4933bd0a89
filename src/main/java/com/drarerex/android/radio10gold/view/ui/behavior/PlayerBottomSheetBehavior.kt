package com.drarerex.android.radio10gold.view.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet whose drag, fling and nested-scroll handling can be switched off at runtime. Every
 * override short-circuits on swipeEnabled, so when it is false the superclass never sees the event
 * and the sheet stays in its current state; when true behavior is unchanged.
 */
class PlayerBottomSheetBehavior<V : View>(context: Context, attributeSet: AttributeSet) :
    BottomSheetBehavior<V>(context, attributeSet) {

    // Toggles sheet interaction
    var swipeEnabled: Boolean = true

    // Intercept touch events only while swiping is enabled
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent,
    ) =
        swipeEnabled && super.onInterceptTouchEvent(parent, child, event)

    // Handle fling gestures of a nested scrolling child
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ) = swipeEnabled && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)

    // Handle scroll gesture between sheet and other views
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ) = swipeEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    // Handle raw touch events on sheet view
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
        swipeEnabled && super.onTouchEvent(parent, child, event)
}
