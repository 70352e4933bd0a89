/*
 * Serves as an Rx action that writes one fixed log line when a subscription is disposed. An
 * integer kind picks both the message and the type the target is expected to have.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.PlayerAnalyticsManager
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager
import com.drarerex.android.radio10gold.businesslogic.v2.notification.PlayerNotificationManager
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Action

class DisposeActionRunnable(private val target: Loggable, private val kind: Int) : Action {

    override fun run() {
        // Kinds 0 to 3 map to the app, analytics, deeplink and notification managers. Any other
        // value, including a negative one, is treated as the player manager. If the target is not
        // of the type its kind expects, the cast throws ClassCastException.
        when (kind) {
            0 -> {
                (target as AppXApp).addStartupLog("Startup completed")
            }
            1 -> {
                (target as PlayerAnalyticsManager).log("setupAppXConnectControls() | Previous event disposed.")
            }
            2 -> {
                (target as DeeplinkManager).log("deeplinkStationRetrievalDisposable Disposed!")
            }
            3 -> {
                (target as PlayerNotificationManager).log(
                        "setup() | Disposed of the Juke connect item subscriptions.")
            }
            else -> {
                (target as AppXPlayerManager).log(
                  "fetchPlayout() | Disposed the playout fetch observable.")
            }
        }
    }
}
