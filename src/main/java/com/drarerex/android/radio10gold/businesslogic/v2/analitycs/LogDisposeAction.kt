/*
 * RxJava Action run on disposal that logs which subscription ended, choosing both the message and
 * the logger's concrete type by kind.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.businesslogic.v2.notification.PlayerNotificationManager
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Action

class LogDisposeAction(private val target: Loggable, private val kind:Int) : Action {

    override fun run() {
        // Kinds 0 and 1 cast target to PlayerAnalyticsManager, and any other kind casts it to
        // PlayerNotificationManager. A mismatched target throws ClassCastException when the action
        // runs.
        when(kind) {
            0->{
                (target as PlayerAnalyticsManager).log("setupVolumeChange() | Disposed.")
            }
            1->{
                (target as PlayerAnalyticsManager).log("setupActiveCollectionChanged() | Disposed")
            }
            else->{
                (target as PlayerNotificationManager).log("fetchNotificationImage() | Notification image observable disposed.")
            }
        }
    }

}
