package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.businesslogic.v2.notification.PlayerNotificationManager
import com.drarerex.android.radio10gold.businesslogic.v2.service.AppXPlayerService
import io.reactivex.rxjava3.functions.Action

/**
 * A custom action for disposing things.
 *
 * @param kind The type of action.
 * @param target The object the action works on: a logger, or a callback to invoke on dispose.
 */
class DisposeAction(private val kind: Int, private val target: Any) : Action {

    /**
     * Target type must match kind or the cast throws ClassCastException.
     */
    override fun run() {
        when(kind) {
            // Kind 0 needs a PlayerAnalyticsManager.
            0->{
                (target as PlayerAnalyticsManager).log("setupAppXConnectControls() | Next event disposed.")
            }
            // Kind 1 needs a no-argument lambda, run on dispose.
            1->{
                (target as (() -> Unit)).invoke()
            }
            // Kind 2 needs a PlayerNotificationManager; any other kind needs an AppXPlayerService.
            2->{
                (target as PlayerNotificationManager).log("setup() | Disposed of the active item subscription.")
            }
            else->{
                (target as AppXPlayerService).logMessage("onCreate() | AppX connect state subscription disposed.", 0, true)
            }
        }
    }

}
