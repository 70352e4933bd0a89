/*
 * Runs the stored no-argument callback whenever it is handed a Disposable, and leaves the
 * Disposable untouched.
 */
package com.drarerex.android.repositories.util

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class SubscribeCallbackConsumer<T>(private val callback: () -> Unit) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        callback()
    }
}
