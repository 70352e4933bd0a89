/*
 * Subscribe hook used by SubscriptionFactory: logs in debug builds and calls
 * WebSocketManager.connect each time a subscriber attaches.
 */
package com.drarerex.android.repositories

import android.util.Log
import com.drarerex.android.repositories.util.WebSocketManager
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal object SubscribeLogAction : Consumer<Disposable> {

    override fun accept(it: Disposable) {
        if (BuildConfig.DEBUG) Log.i("AppXRepository", "Subscribing to subject")
        WebSocketManager.connect()
    }
}
