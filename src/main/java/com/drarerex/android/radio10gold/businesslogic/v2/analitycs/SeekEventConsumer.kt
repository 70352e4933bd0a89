/*
 * On each seek event, sets the received Int as the analytics position, then tracks
 * ON_DEMAND_SEEK_TO.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.utils.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class SeekEventConsumer(
    val session: PlayerAnalyticsManager,
) : Consumer<Int> {

    @Throws(Throwable::class)
    override fun accept(t: Int) {
        Logger2.d(session, "setupAppXConnectControls() | New seek event received.")

        with(session.playerAnalytics) {
            // The position must be set before trackEvent so the tracked seek carries the new
            // value.
            setPosition(t)
            trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.ON_DEMAND_SEEK_TO)
        }
    }
}
