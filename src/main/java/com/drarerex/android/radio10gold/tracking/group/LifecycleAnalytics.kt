/*
 * Turns app and onboarding lifecycle events into tracking events sent through the shared
 * AnalyticsTracker, and stores the player sheet's form as tracker state. Only trackLifecycleEvent
 * sends an event; trackPlayerSheetState just writes state.
 */
package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.enums.AppXLifecycleEventType
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour

/**
 * App lifecycle events and the player sheet's state.
 */
class LifecycleAnalytics(val tracker: AnalyticsTracker) {

    fun trackLifecycleEvent(type: AppXLifecycleEventType) {
        // The when is an expression, so each AppXLifecycleEventType needs a branch here: START,
        // OPEN, FIRST_SCREEN_VIEW and MINIMIZE go to APP, and the two onboarding types go to
        // ONBOARDING.
        val (category, name) = when (type) {
            AppXLifecycleEventType.START -> EventCategory.APP to EventName.APP_START
            AppXLifecycleEventType.OPEN -> EventCategory.APP to EventName.APP_OPEN
            AppXLifecycleEventType.FIRST_SCREEN_VIEW -> EventCategory.APP to EventName.APP_FIRST_SCREENVIEW
            AppXLifecycleEventType.MINIMIZE -> EventCategory.APP to EventName.APP_MINIMIZE
            AppXLifecycleEventType.ONBOARDING_VIEW -> EventCategory.ONBOARDING to EventName.ONBOARDING_VIEW
            AppXLifecycleEventType.ONBOARDING_CLICK -> EventCategory.ONBOARDING to EventName.ONBOARDING_CLICK
        }
        // The type's own value becomes the label and the mapped name's value the action; no value
        // argument is passed.
        tracker.trackEvent2(TrackingEvent(category, type.value, name.value))
    }

    /**
     * The sheet's state becomes the player state, which refreshes the player layers.
     */
    fun trackPlayerSheetState(state: PlayerBottomSheetBehaviour) {
        // No event is sent here; the string stays under PLAYER_STATE in the tracker until the next
        // sheet change replaces it.
        when (state) {
            PlayerBottomSheetBehaviour.EXPANDED -> tracker.setState(DataStateKey.PLAYER_STATE, "expanded-player")
            PlayerBottomSheetBehaviour.COLLAPSED -> tracker.setState(DataStateKey.PLAYER_STATE, "mini-player")
        }
    }
}
