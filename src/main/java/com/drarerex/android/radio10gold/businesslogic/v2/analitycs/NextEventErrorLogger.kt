/*
 * Passes any error from the next-event stream to Logger2 as a message; the error is not rethrown
 * or recovered.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.utils.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

class NextEventErrorLogger(
    val session: PlayerAnalyticsManager,
) : Consumer<Throwable> {

    @Throws(Throwable::class)
    override fun accept(t: Throwable) {
        Logger2.d(session, "setupAppXConnectControls() | There was an error with next event: $t")
    }
}
