/*
 * Ignores the emitted value and makes the activity's navigation host container visible.
 */
package com.drarerex.android.radio10gold

import android.view.View
import io.reactivex.rxjava3.functions.Function

class ViewVisibilityHandler(private val activity: MainActivity) : Function<Any, Unit> {
    override fun apply(t: Any) {
        activity.viewBinding.navHostContainer.visibility = View.VISIBLE
    }
}
