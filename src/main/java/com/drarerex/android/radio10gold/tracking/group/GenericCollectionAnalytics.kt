package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.event.EventName
import com.drarerex.android.radio10gold.tracking.event.TrackingEvent
import com.drarerex.android.repositories.models.collection_items.GenericModel

/**
 * Clicks on items of a collection section.
 */
class GenericCollectionAnalytics(val tracker: AnalyticsTracker) {

    /**
     * The section title is the label and the one-based position the value; an item without
     * progress is reported at offset 0.
     */
    fun trackItemClicked(title: String, position: Int, model: GenericModel, progress: Int?) {
        // The position comes in zero-based and is stored one-based: position 2 is sent as 3.
        tracker.setState(DataStateKey.SECTION_TITLE, title)
        tracker.setStateInt(DataStateKey.TITLE_POSITION, position + 1)
        tracker.trackMedia(EventCategory.CONTENT_LISTING, model, progress ?: 0, position + 1, model.title)
        // The label and value are read back from the tracker's state, so the two setState calls
        // above must run before this event is built.
        tracker.trackEvent2(
            TrackingEvent(
                EventCategory.CONTENT_LISTING,
                tracker.getState(DataStateKey.SECTION_TITLE),
                EventName.CONTENT_LISTING_CLICK.value,
                tracker.getState(DataStateKey.TITLE_POSITION)
            )
        )
    }
}
