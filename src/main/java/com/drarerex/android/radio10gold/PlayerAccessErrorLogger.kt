package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.utils.AppLogger
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs any error from the player access watcher; the type parameter T is not used.
 */
class PlayerAccessErrorLogger<T>(val activity: MainActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val message = "setupPlayerAccessWatcher() | There was an error: $error"
        AppLogger.log(activity, message, 6, false, 4)
    }
}
