/*
 * Reports skip events, each received as a control paired with a number of seconds. For either
 * direction, it records the direction word as SKIP_BACKWARDS_OR_FORWARDS state and the seconds as
 * the position, then tracks the matching trigger, so the event sees both values.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerControls
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.utils.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

class SkipEventConsumer(
    val session: PlayerAnalyticsManager,
) : Consumer<Pair<AppXPlayerControls, Number>> {

    @Throws(Throwable::class)
    override fun accept(t: Pair<AppXPlayerControls, Number>) {
        Logger2.d(session, "setupAppXConnectControls() | New skip event received.")

        val (skipTo, skipSeconds) = t
        with(session.playerAnalytics) {
            // Any other control value falls through to the else branch and tracks nothing.
            when (skipTo) {
                AppXPlayerControls.SKIP_BACKWARDS -> {
                    // toInt() drops any fraction, so a skip of 15.7 seconds is stored as 15.
                    val seconds = skipSeconds.toInt()
                    setState(DataStateKey.SKIP_BACKWARDS_OR_FORWARDS, "backward")
                    setPosition(seconds)
                    trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.ON_DEMAND_SKIP_BACKWARD)
                }
                AppXPlayerControls.SKIP_FORWARD -> {
                    val seconds = skipSeconds.toInt()
                    setState(DataStateKey.SKIP_BACKWARDS_OR_FORWARDS, "forward")
                    setPosition(seconds)
                    trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.ON_DEMAND_SKIP_FORWARD)
                }
                else -> Unit
            }
        }
    }
}
