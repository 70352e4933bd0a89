/*
 * RxJava Action run on disposal that logs which subscription ended, through the
 * PlayerAnalyticsManager's d method.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import io.reactivex.rxjava3.functions.Action

class DisposeLogAction(private val target: PlayerAnalyticsManager, private val kind:Int) : Action {

    override fun run() {
        // Kind 0 logs the skip-event message; any other value logs the active-index message.
        when(kind) {
            0->{
                target.d("setupAppXConnectControls() | Skip event disposed.")
            }
            else->{
                target.d("setupChangeActiveIndex() | Disposed.")
            }
        }
    }

}
