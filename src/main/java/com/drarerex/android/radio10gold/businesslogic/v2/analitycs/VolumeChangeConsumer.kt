/*
 * On each volume change, stores the received string as VOLUME_LEVEL_STATE, sets the position from
 * the connection's current position, then tracks the VOLUME trigger.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.utils.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class VolumeChangeConsumer(
    val session: PlayerAnalyticsManager,
) : Consumer<String> {

    @Throws(Throwable::class)
    override fun accept(t: String) {
        Logger2.d(session, "setupVolumeChange() | New item received. Value: $t")

        with(session.playerAnalytics) {
            // The position is read before any state is set, so it reflects the connection at the
            // moment the event arrived.
            val levelVolume = session.appXConnect.currentPosition()
            setState(DataStateKey.VOLUME_LEVEL_STATE, t)
            setPosition(levelVolume)
            trackEvent(AppXPlayerAnalytics.PlayerAnalyticsEventTrigger.VOLUME)
        }
    }
}
