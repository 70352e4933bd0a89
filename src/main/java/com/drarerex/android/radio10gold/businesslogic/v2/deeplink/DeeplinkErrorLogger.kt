/*
 * Error callback for deeplink streams that only writes the throwable's text to the host log at
 * error level; it neither recovers nor notifies the UI.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import android.util.Log
import com.drarerex.android.radio10gold.utils.Loggable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.FlowPreview

@FlowPreview
class DeeplinkErrorLogger(private val host: DeeplinkManager): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        host.log("There was an error: $t", Log.ERROR)
    }
}
