/*
 * Completion callback that logs a disposal message chosen by kind: 0 does nothing, 1 logs through
 * AppXPlayerService and any other value logs through VolumeLevelReceiver.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.businesslogic.v2.service.AppXPlayerService
import com.drarerex.android.radio10gold.businesslogic.v2.volume.VolumeLevelReceiver
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Action

class DisposeAction(private val target: Loggable, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> {}
            1 -> {
                // The cast throws ClassCastException unless target matches kind, so callers must
                // pair them.
                val service = target as AppXPlayerService
                service.logMessage("onCreate() | Active notification subscription disposed.", logToCrashlytics = true)
            }
            else -> {
                val receiver = target as VolumeLevelReceiver
                receiver.log("setup() | Disposed play state changes observable.")
            }
        }
    }
}
