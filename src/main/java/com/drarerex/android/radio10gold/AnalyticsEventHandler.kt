/*
 * Acts as an Rx mapping function that casts each emitted value to a Screen and records a screen
 * view through the activity's analytics manager.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.tracking.Screen
import io.reactivex.rxjava3.functions.Function

class AnalyticsEventHandler(private val activity: MainActivity) : Function<Any, Unit> {
    override fun apply(t: Any) {
        val screen = t as Screen
        activity.appXAnalyticsManager.trackScreenView(screen)
    }
}
