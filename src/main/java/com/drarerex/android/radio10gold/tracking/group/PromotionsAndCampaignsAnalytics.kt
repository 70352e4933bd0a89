package com.drarerex.android.radio10gold.tracking.group

import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.event.DataStateKeyHolder

/**
 * Promotion clicks; the caller sends the event itself, labelled by the trigger's state.
 */
class PromotionsAndCampaignsAnalytics(val tracker: AnalyticsTracker) {

    /**
     * The trigger only names the state key, through DataStateKeyHolder; this class sends no event.
     */
    enum class PromotionsAndCampaignsAnalyticsEventTrigger(override val key: DataStateKey) : DataStateKeyHolder {
        PROMOTION_ITEM_CLICKED(DataStateKey.BUTTON_NAME),
    }
}
