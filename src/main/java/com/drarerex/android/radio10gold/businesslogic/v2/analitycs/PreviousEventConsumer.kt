/*
 * On each previous-control event, writes a Logger2 message and tracks ON_DEMAND_PREVIOUS through
 * the session's player analytics, without setting any position or state first.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.utils.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class PreviousEventConsumer(
    val session: PlayerAnalyticsManager,
) : Consumer<Unit> {

    @Throws(Throwable::class)
    override fun accept(t: Unit) {
        Logger2.d(session, "setupAppXConnectControls() | New previous event received.")

        with(session.playerAnalytics) {
            trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.ON_DEMAND_PREVIOUS)
        }
    }
}
