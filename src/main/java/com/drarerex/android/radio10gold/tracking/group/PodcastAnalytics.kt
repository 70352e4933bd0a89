package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent

/**
 * Clicks on podcasts, their episodes and their play button, in the app and in Android Auto.
 */
class PodcastAnalytics(val tracker: AnalyticsTracker) {

    /**
     * A null event name means the event is named by the label key's state.
     */
    enum class PodcastAnalyticsTrigger(
        val eventName: String?,
        val labelKey: DataStateKey,
        val valueKey: DataStateKey?
    ) {
        /**
         * PODCAST_CLICKED and PODCAST_EPISODE_CLICKED send identical events; only the trigger's
         * name differs.
         */
        PODCAST_CLICKED(EventName.CONTENT_LISTING_CLICK.value, DataStateKey.SECTION_TITLE, DataStateKey.TITLE_POSITION),
        PODCAST_EPISODE_CLICKED(EventName.CONTENT_LISTING_CLICK.value, DataStateKey.SECTION_TITLE, DataStateKey.TITLE_POSITION),
        /**
         * A null value key sends the event without a value.
         */
        SHOW_MORE_CLICKED(EventName.CONTENT_LISTING_MORE.value, DataStateKey.SHOW_MORE_CLICKED, null),
        USER_NAVIGATED_TO_PODCAST_EPISODE_PAGE(EventName.CONTENT_LISTING_CLICK.value, DataStateKey.PODCAST_PAGE_TO_EPISODE_PAGE, DataStateKey.TITLE_POSITION),
        /**
         * With no event name, the label key's state serves as both the label and the event name.
         */
        PODCAST_PLAY_BUTTON_CLICKED(null, DataStateKey.PODCAST_PLAY_BUTTON_CLICKED, null),
        CONTENT_LISTING_CLICKED_ANDROID_AUTO(EventName.CONTENT_LISTING_CLICK.value, DataStateKey.SECTION_TITLE, null),
    }

    /**
     * A String or Int state; null leaves the stored state unchanged.
     */
    fun setState(key: DataStateKey, state: Any?) {
        // toString makes an Int stored as text: 3 becomes "3".
        tracker.setState(key = key, state = state?.toString())
    }

    fun putDataLayers(entries: List<DataLayerEntry>) {
        // Entries are put in list order; an empty list puts nothing.
        entries.forEach { tracker.putDataLayer(it) }
    }

    /**
     * A link in an episode's description; the value is where the link sits in the text.
     */
    fun trackLinkClick(link: String, position: String?) {
        // The link itself is the label.
        tracker.trackEvent2(TrackingEvent(EventCategory.CONTENT_INTERACTIONS, link, EventName.OUTBOUND_CLICK.value, position))
    }

    fun trackEvent(trigger: PodcastAnalyticsTrigger) {
        // The label is read once and reused as the event name when the trigger has none.
        val label = tracker.getState(trigger.labelKey)
        tracker.trackEvent2(
            TrackingEvent(
                EventCategory.CONTENT_LISTING,
                label,
                trigger.eventName ?: label,
                trigger.valueKey?.let { tracker.getState(it) }
            )
        )
    }
}
