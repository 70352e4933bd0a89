/*
 * Kotlin function that wraps each Throwable in an Exception before logging it through Timber.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player

import timber.log.Timber

internal object ExceptionReporter : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        Timber.e(Exception(t))
    }
}
