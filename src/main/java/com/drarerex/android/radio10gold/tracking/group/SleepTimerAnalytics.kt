package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent

/**
 * The sleep timer button in the player and the duration picked in its sheet. playerState gives the
 * current playback position.
 */
class SleepTimerAnalytics(val tracker: AnalyticsTracker, val playerState: AppXConnectManager) {

    /**
     * Every trigger sends the fixed label "sleeptimer" in the PLAYER category.
     */
    enum class SleepTimerAnalyticsEventTrigger(val eventName: String, val label: String) {
        SLEEP_TIMER_OPTION_CLICKED(EventName.PLAYER_CLICK.value, "sleeptimer"),
    }

    /**
     * The overloads differ by argument: a trigger sends its fixed label, a String sends the picked
     * minutes.
     */
    fun trackEvent(trigger: SleepTimerAnalyticsEventTrigger) {
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, trigger.label, trigger.eventName))
    }

    /**
     * The picked duration in whole minutes.
     */
    fun trackEvent(minutes: String) {
        // The minutes text is the label as given, for example "30".
        tracker.trackEvent2(TrackingEvent(EventCategory.PLAYER, minutes, EventName.PLAYER_SLEEPTIMER.value))
    }
}
