/*
 * Serves as an Rx action that logs a fixed line chosen by an integer kind.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.PlayerAnalyticsManager
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Action

class SubjectDisposeRunnable(private val target: Loggable, private val kind: Int) : Action {

    override fun run() {
        // Kind 0 expects the app and kind 1 the analytics manager. Any other value is treated as
        // the deeplink manager, and a target of another type makes the cast throw.
        when (kind) {
            0 -> {
                (target as AppXApp).addStartupLog("Startup subject disposed")
            }
            1 -> {
                (target as PlayerAnalyticsManager).log("setupAppXConnectControls() | Seek event disposed.")
            }
            else -> {
                (target as DeeplinkManager).log("playPodcastEpisodeDeeplink() OnCompleted")
            }
        }
    }
}
