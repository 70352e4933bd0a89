/*
 * Writes a Logger2 message when the active-index change stream is subscribed; the Disposable it
 * receives is ignored, never stored or disposed.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.analitycs

import com.drarerex.android.radio10gold.utils.logging.Logger2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ChangeActiveIndexSubscribeLogger(
    val session: PlayerAnalyticsManager,
) : Consumer<Disposable> {

    @Throws(Throwable::class)
    override fun accept(t: Disposable) {
        Logger2.d(session, "setupChangeActiveIndex() | Subscribed")
    }
}
