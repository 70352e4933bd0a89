package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent

/**
 * Clicks in the app's navigation and on Android Auto's tabs; the clicked item's state is the label.
 */
class NavigationAnalytics(val tracker: AnalyticsTracker) {

    /**
     * Each trigger fixes the category and event name and names the state key whose stored value
     * becomes the label.
     */
    enum class NavigationAnalyticsEventTrigger(
        val category: EventCategory,
        val eventName: String,
        val labelKey: DataStateKey
    ) {
        USER_CLICKED_ITEM_IN_NAVIGATION(EventCategory.MENU, EventName.MENU_CLICK.value, DataStateKey.NAVIGATION_ITEM),
        // Android Auto's tabs are its header; the casting layer is put in the HEADER category.
        USER_CLICKED_TAB_IN_NAVIGATION_ANDROID_AUTO(EventCategory.HEADER, EventName.HEADER_CLICK.value, DataStateKey.ANDROID_AUTO_NAVIGATION_TAB),
    }

    fun setState(key: DataStateKey, state: String?) {
        tracker.setState(key = key, state = state)
    }

    /**
     * The value is passed on as given, null included.
     */
    fun putDataLayer(key: DataLayerKey, category: EventCategory, value: String?) {
        tracker.putDataLayer(DataLayerEntry(key, category, value))
    }

    fun trackEvent(trigger: NavigationAnalyticsEventTrigger) {
        // The label is read when the event is sent, so the trigger's labelKey must be set
        // beforehand; otherwise the event carries whatever that key last held.
        tracker.trackEvent2(TrackingEvent(trigger.category, tracker.getState(trigger.labelKey), trigger.eventName))
    }
}
