/*
 * Callback for the moment a deeplink stream is subscribed: each call pushes Unit into shareClicks
 * and ignores the given Disposable.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.FlowPreview

@FlowPreview
class LoadingStartConsumer(
    private val host: DeeplinkManager
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        host.mainViewModel.shareClicks.onNext(Unit)
    }
}
