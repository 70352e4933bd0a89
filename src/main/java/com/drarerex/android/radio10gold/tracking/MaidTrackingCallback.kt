/*
 * Stores the advertising ID as the PROFILE_MAID data layer for all event categories. It skips the
 * all-zero string that TrackingUtils sends when no usable ID is available.
 */
package com.drarerex.android.radio10gold.tracking

import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory

class MaidTrackingCallback(private val tracker: AnalyticsTracker) : (String) -> Unit {
    override fun invoke(maid: String) {
        if (maid != "00000000-0000-0000-0000-000000000000")
            tracker.putDataLayer(
                DataLayerEntry(
                    DataLayerKey.PROFILE_MAID,
                    EventCategory.ALL,
                    maid
                )
            )
    }
}
