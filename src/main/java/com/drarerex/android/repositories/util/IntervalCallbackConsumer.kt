/*
 * Runs the stored no-argument callback for every Long it receives and ignores the value itself.
 */
package com.drarerex.android.repositories.util

import io.reactivex.rxjava3.functions.Consumer

internal class IntervalCallbackConsumer<T>(private val callback: () -> Unit) : Consumer<Long> {
    override fun accept(it: Long) {
        callback()
    }
}
