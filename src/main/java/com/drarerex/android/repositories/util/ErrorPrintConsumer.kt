package com.drarerex.android.repositories.util

import io.reactivex.rxjava3.functions.Consumer

/**
 * A simple error printing consumer for RxJava subscriptions.
 */
internal object ErrorPrintConsumer : Consumer<Throwable> {
    /**
     * Prints the stack trace and swallows the error, so the subscription ends without a crash.
     */
    override fun accept(it: Throwable) {
        it.printStackTrace()
    }
}
