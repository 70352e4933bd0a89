/*
 * Ignores the emitted value and has the activity recompute its bottom margin.
 */
package com.drarerex.android.radio10gold

import io.reactivex.rxjava3.functions.Function

class UiRefreshHandler(private val activity: MainActivity) : Function<Any, Unit> {
    override fun apply(t: Any) {
        activity.adjustBottomMargin()
    }
}
