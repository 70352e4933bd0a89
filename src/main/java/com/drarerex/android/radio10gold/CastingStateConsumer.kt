/*
 * Consumes a boolean casting flag and stores it in shared runtime state. It then reports the flag
 * to player analytics, first as a data layer entry whose value is the string true or false, then
 * as a connected or disconnected event.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics.PlayerAnalyticsEventTrigger
import io.reactivex.rxjava3.functions.Consumer

class CastingStateConsumer(private val app: AppXApp) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        // A null emission throws here, because the non-null assertion fails.
        val isCasting = t!!
        AppXApp.RuntimeState.androidAutoBuild = isCasting
        with(app.appXPlayerAnalytics) {
            if (isCasting) {
                tracker.putDataLayer(DataLayerEntry(DataLayerKey.PLAYER_CASTING,EventCategory.APP,"true"))
                trackEvent(PlayerAnalyticsEventTrigger.ANDROID_AUTO_CONNECTED)
            } else {
                tracker.putDataLayer(DataLayerEntry(DataLayerKey.PLAYER_CASTING,EventCategory.APP,"false"))
                trackEvent(PlayerAnalyticsEventTrigger.ANDROID_AUTO_DISCONNECTED)
            }
        }
    }
}
