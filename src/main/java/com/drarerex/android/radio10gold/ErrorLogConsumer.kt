/*
 * Logs any throwable it receives as an error through Timber and does not rethrow it.
 */
package com.drarerex.android.radio10gold

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e("There was an error. $t")
    }
}
